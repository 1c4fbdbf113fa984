package com.brivania.coolimage.ui.sticker

/**
 * Identity mapping that returns each index unchanged, e.g. 7 gives 7.
 */
private object StickerListIdentity2 : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
