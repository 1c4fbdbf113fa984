/*
 * Holds a source bitmap and an observable image that starts as that bitmap and is replaced by
 * TensorFlow Lite model output. style runs a prediction model on the style image to get a
 * bottleneck tensor, then runs a transfer model on the source with that bottleneck; cartoon runs
 * one model on the source. Both scale the result to the source's width and height before
 * publishing it, and reduction restores the source. Calling close when the state is done releases
 * only the models that were loaded.
 */
package com.calvolin.image.style

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

import com.calvolin.crop.ml.Cartoongan
import com.calvolin.crop.ml.StylePrediction
import com.calvolin.crop.ml.StyleTransfer

import org.tensorflow.lite.support.image.TensorImage

class TransferImageState(
    context: Context,
    val imageBitmap: ImageBitmap
) : TransferImageScope {
    /**
     * Each model loads only on first use, so only the transforms actually called create one, and
     * close releases only those.
     */
    private val predictionLazy = lazy {
        StylePrediction.newInstance(context)
    }
    private val predictionModel: StylePrediction by predictionLazy

    private val transferLazy = lazy {
        StyleTransfer.newInstance(context)
    }
    private val transferModel: StyleTransfer by transferLazy

    private val cartoonLazy = lazy {
        Cartoongan.newInstance(context)
    }
    private val cartoonModel: Cartoongan by cartoonLazy

    /**
     * Compose state: each assignment recomposes readers such as StyleImage.
     */
    var image: ImageBitmap by mutableStateOf(imageBitmap)

    override suspend fun style(styleImageBitmap: ImageBitmap) {
        val styleImage = TensorImage.fromBitmap(styleImageBitmap.asAndroidBitmap())
        val stylePredictionResult = predictionModel.process(styleImage)
        val styleBottleneck = stylePredictionResult.styleBottleneckAsTensorBuffer
        // An ARGB_8888 mutable copy gives the model input that format whatever the source's
        // config, and leaves the source bitmap untouched for reduction.
        val originImage = TensorImage.fromBitmap(
            imageBitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
        )
        val transformResult = transferModel.process(originImage, styleBottleneck)
        val styledImage = transformResult.styledImageAsTensorImage
        // The model sets the output size, so it is rescaled to the source's size, which keeps
        // StyleImage's sizing from imageBitmap valid.
        image = Bitmap.createScaledBitmap(
            styledImage.bitmap,
            imageBitmap.width,
            imageBitmap.height,
            true
        ).asImageBitmap()
    }

    override suspend fun cartoon() {
        val originImage = TensorImage.fromBitmap(
            imageBitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
        )
        val transformResult = cartoonModel.process(originImage)
        val styledImage = transformResult.cartoonizedImageAsTensorImage
        // Scaled back to the source's size, as in style.
        image = Bitmap.createScaledBitmap(styledImage.bitmap, imageBitmap.width, imageBitmap.height, true).asImageBitmap()
    }

    override fun reduction() {
        image = imageBitmap
    }

    /** Releases the loaded models, once the state is no longer shown. */
    fun close() {
        if (predictionLazy.isInitialized()) predictionModel.close()
        if (transferLazy.isInitialized()) transferModel.close()
        if (cartoonLazy.isInitialized()) cartoonModel.close()
    }
}
