/*
 * Holds one sticker's bitmap with its zoom, rotation angle and offset, starting untransformed.
 */
package com.calvolin.image.sticker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap

data class StickerTranslation(
    val imageBitmap: ImageBitmap,
    val zoom: Float = 1f,
    val angle: Float = 0f,
    val offset: Offset = Offset.Zero
)
