package com.brivania.coolimage.ui.sticker

/**
 * Identity mapping that returns each index unchanged, e.g. 3 gives 3.
 */
private object StickerListIdentity1 : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
