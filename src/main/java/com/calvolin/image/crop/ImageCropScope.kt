/*
 * Declares what a crop state offers: box setup, transforming and re-fitting the image, and reading
 * its transform, aspect ratio and current bitmap.
 */
package com.calvolin.image.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap

interface ImageCropScope {

    suspend fun setImageToWrapCropBounds()

    fun transformTo(zoom: Float, angle: Float, offset: Offset)

    val imageTranslation: ImageTranslation

    fun setupBoxSize(boxWidth: Float, boxHeight: Float, boxSpace: Float)

    val cropAspectRatio: CropAspectRatio

    suspend fun getCurrentImage(): ImageBitmap
}
