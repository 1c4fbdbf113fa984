/*
 * Takes the sticker state's current image bitmap and passes it to reduce wrapped in a SaveImage
 * event.
 */
package com.brivania.coolimage.ui.sticker

import androidx.compose.ui.graphics.ImageBitmap

import com.calvolin.image.sticker.ImageStickerState

internal class SaveStickerImage(
    private val imageStickerState: ImageStickerState,
    private val reduce: (StickerEvent) -> Unit
) {
    suspend operator fun invoke() {
        // This suspends until the bitmap is ready, so reduce always gets it.
        val bitmap: ImageBitmap = imageStickerState.getCurrentImageBitmap()
        reduce(StickerEvent.SaveImage(bitmap))
    }
}
