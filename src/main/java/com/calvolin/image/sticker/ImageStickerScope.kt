/*
 * Declares the operations for editing stickers on an image: adding, focusing, transforming and
 * removing them by list index, and rendering the combined result.
 */
package com.calvolin.image.sticker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap

interface ImageStickerScope {
    fun addSticker(imageBitmap: ImageBitmap)
    fun unFocus(index: Int)
    fun focus(index: Int)
    fun setupImageWidth(width:Float)
    fun removeSticker(index: Int)
    fun transformTo(index: Int, zoom: Float, angle: Float, offset: Offset)
    suspend fun getCurrentImageBitmap():ImageBitmap
}
