// Stand-in for the model-binding class of the CartoonGAN .tflite model, which is not in the tree
// and cannot be had. It posterises the image it is given to four levels a channel.
package com.calvolin.crop.ml;

import android.content.Context;
import android.graphics.Bitmap;

import org.tensorflow.lite.support.image.TensorImage;

public final class Cartoongan {
    private Cartoongan() {
    }

    /**
     * The context is unused and no model is loaded, so unlike a generated model class this never
     * throws IOException and close frees nothing.
     */
    public static Cartoongan newInstance(Context context) {
        return new Cartoongan();
    }

    public Outputs process(TensorImage image) {
        Bitmap source = image.getBitmap();
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | level(p >> 16 & 0xff) << 16 | level(p >> 8 & 0xff) << 8 | level(p & 0xff);
        }
        Bitmap cartoon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cartoon.setPixels(pixels, 0, width, 0, 0, width, height);
        return new Outputs(TensorImage.fromBitmap(cartoon));
    }

    private static int level(int channel) {
        return channel / 64 * 85;
    }

    public void close() {
    }

    public static final class Outputs {
        private final TensorImage cartoonizedImage;

        private Outputs(TensorImage cartoonizedImage) {
            this.cartoonizedImage = cartoonizedImage;
        }

        public TensorImage getCartoonizedImageAsTensorImage() {
            return cartoonizedImage;
        }
    }
}
