package com.brivania.coolimage.ui.sticker

/**
 * Returns null for any argument, and the argument is never read.
 */
private object StickerNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
