/*
 * Zoom, rotation angle and offset of the image; the defaults mean untransformed.
 */
package com.calvolin.image.crop

import androidx.compose.ui.geometry.Offset

data class ImageTranslation(
    val zoom: Float = 1f,
    val angle: Float = 0f,
    val offset: Offset = Offset.Zero
)
