/*
 * An image bitmap with its zoom, angle and offset; defaults are zoom 1, angle 0, zero offset.
 */
package com.calvolin.image.frame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap

data class FrameImageTranslation(
    val imageBitmap: ImageBitmap,
    val zoom: Float = 1f,
    val angle: Float = 0f,
    val offset: Offset = Offset.Zero
)
