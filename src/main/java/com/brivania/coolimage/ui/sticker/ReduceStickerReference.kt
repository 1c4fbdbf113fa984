/*
 * Forwards each StickerEvent to the wrapped StickerViewModel's reduce, as a callback.
 */
package com.brivania.coolimage.ui.sticker

private class ReduceStickerReference(
    private val receiver: StickerViewModel
) : (StickerEvent) -> Unit {
    override fun invoke(event: StickerEvent) {
        receiver.reduce(event)
    }
}
