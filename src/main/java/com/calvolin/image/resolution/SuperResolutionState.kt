/*
 * Upscales an image tile by tile: process splits a copy with splitBitmap(128), runs each tile
 * through the Esrgan model, and merges the results into the observable image, while close shuts
 * the lazily made model.
 */
package com.calvolin.image.resolution

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.calvolin.crop.ml.Esrgan
import com.calvolin.image.tools.SplitBitmap
import com.calvolin.image.tools.merge
import com.calvolin.image.tools.splitBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.support.image.TensorImage

class SuperResolutionState(
  private val context: Context,
  private val imageBitmap: ImageBitmap,
) : SuperResolutionScope {
  /**
   * Observable state; a second process call upscales this result, not imageBitmap.
   */
  var image by mutableStateOf(imageBitmap)
  private val model by lazy { Esrgan.newInstance(context) }

  override suspend fun process() {
    // Works on a mutable copy, so the shown image stays unchanged until merge finishes.
    val originBitmap = image.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
    val inputSize = 128
    val outputBitmapList: List<SplitBitmap> = originBitmap.splitBitmap(inputSize).map {
      // Tiles run one after another on the IO dispatcher, because map waits on each withContext
      // call before starting the next.
      withContext(Dispatchers.IO) {
        val outputs = model.process(TensorImage.fromBitmap(it.bitmap))
        val bitmap = outputs.enhancedImageAsTensorImage.bitmap

        // A 128x128 tile keeps the model output as it is; a 100x128 edge tile goes to the else
        // branch.
        if (it.bitmap.width >= inputSize && it.bitmap.height >= inputSize) {
          it.copy(bitmap = bitmap)
        } else {
          // Tiles smaller than the input size are rescaled to four times their own size
          val bitmap = Bitmap.createScaledBitmap(
            bitmap,
            it.bitmap.width * 4,
            it.bitmap.height * 4,
            true
          )
          it.copy(bitmap = bitmap)
        }
      }
    }
    logger.info { outputBitmapList.size }
    image = outputBitmapList.merge().asImageBitmap()
  }

  override fun close() {
    model.close()
  }
}
