// Stand-in for the model-binding class of the style-transfer .tflite model, which is not in the
// tree and cannot be had. It tints the content image's light with the style bottleneck's colour.
package com.calvolin.crop.ml;

import android.content.Context;
import android.graphics.Bitmap;

import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class StyleTransfer {
    private StyleTransfer() {
    }

    public static StyleTransfer newInstance(Context context) {
        return new StyleTransfer();
    }

    /**
     * Runs no model, unlike the generated binding: each pixel's luma is scaled by twice the first
     * three style values, with 30% kept plain and alpha kept; luma 0.5 and style 0.5 give 0.15 +
     * 0.35, so 128.
     */
    public Outputs process(TensorImage contentImage, TensorBuffer styleBottleneck) {
        Bitmap source = contentImage.getBitmap();
        float[] style = styleBottleneck.getFloatArray();
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float light = (0.299f * (p >> 16 & 0xff) + 0.587f * (p >> 8 & 0xff) + 0.114f * (p & 0xff)) / 255f;
            int r = Math.round(255 * Math.min(1f, 0.3f * light + 0.7f * light * style[0] * 2));
            int g = Math.round(255 * Math.min(1f, 0.3f * light + 0.7f * light * style[1] * 2));
            int b = Math.round(255 * Math.min(1f, 0.3f * light + 0.7f * light * style[2] * 2));
            pixels[i] = (p & 0xff000000) | r << 16 | g << 8 | b;
        }
        Bitmap styled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        styled.setPixels(pixels, 0, width, 0, 0, width, height);
        return new Outputs(TensorImage.fromBitmap(styled));
    }

    public void close() {
    }

    public static final class Outputs {
        private final TensorImage styledImage;

        private Outputs(TensorImage styledImage) {
            this.styledImage = styledImage;
        }

        public TensorImage getStyledImageAsTensorImage() {
            return styledImage;
        }
    }
}
