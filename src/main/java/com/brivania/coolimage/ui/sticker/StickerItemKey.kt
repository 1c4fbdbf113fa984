/*
 * Maps a grid index to a key by applying key to items[index].
 */
package com.brivania.coolimage.ui.sticker

private class StickerItemKey(
    private val key: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
