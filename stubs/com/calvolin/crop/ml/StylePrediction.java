// Stand-in for the model-binding class of the style-prediction .tflite model, which is not in the
// tree and cannot be had. The bottleneck it gives is computed from the style image: its mean colour.
package com.calvolin.crop.ml;

import android.content.Context;
import android.graphics.Bitmap;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class StylePrediction {
    private StylePrediction() {
    }

    public static StylePrediction newInstance(Context context) {
        return new StylePrediction();
    }

    public Outputs process(TensorImage styleImage) {
        Bitmap bitmap = styleImage.getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] mean = new float[3];
        for (int p : pixels) {
            mean[0] += (p >> 16 & 0xff) / 255f;
            mean[1] += (p >> 8 & 0xff) / 255f;
            mean[2] += (p & 0xff) / 255f;
        }
        for (int i = 0; i < 3; i++) mean[i] /= Math.max(1, pixels.length);
        // A 1x1x1x3 buffer of mean red, green and blue in 0..1, whereas the style-prediction
        // model's bottleneck is 1x1x1x100.
        TensorBuffer bottleneck = TensorBuffer.createFixedSize(new int[]{1, 1, 1, 3}, DataType.FLOAT32);
        bottleneck.loadArray(mean);
        return new Outputs(bottleneck);
    }

    public void close() {
    }

    public static final class Outputs {
        private final TensorBuffer styleBottleneck;

        private Outputs(TensorBuffer styleBottleneck) {
            this.styleBottleneck = styleBottleneck;
        }

        public TensorBuffer getStyleBottleneckAsTensorBuffer() {
            return styleBottleneck;
        }
    }
}
