// Stand-in for the model-binding class of the ESRGAN .tflite model, which is not in the tree and
// cannot be had. It gives the image it is given resampled to four times its size.
package com.calvolin.crop.ml;

import android.content.Context;
import android.graphics.Bitmap;

import org.tensorflow.lite.support.image.TensorImage;

public final class Esrgan {
    private Esrgan() {
    }

    /**
     * Loads no model and cannot throw IOException, as a generated model class's newInstance can.
     */
    public static Esrgan newInstance(Context context) {
        return new Esrgan();
    }

    public Outputs process(TensorImage image) {
        Bitmap source = image.getBitmap();
        Bitmap enhanced = Bitmap.createScaledBitmap(source, source.getWidth() * 4, source.getHeight() * 4, true);
        return new Outputs(TensorImage.fromBitmap(enhanced));
    }

    public void close() {
    }

    public static final class Outputs {
        private final TensorImage enhancedImage;

        private Outputs(TensorImage enhancedImage) {
            this.enhancedImage = enhancedImage;
        }

        public TensorImage getEnhancedImageAsTensorImage() {
            return enhancedImage;
        }
    }
}
