/*
 * Lists the files in the assets sticker folder as asset-relative paths; a null listing gives an
 * empty list.
 */
package com.brivania.coolimage.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StickerRepository @Inject constructor(@ApplicationContext private val context: Context) {

    /** Paths of the sticker images in the app's assets. */
    fun getStickers(): List<String> = context.assets.list("sticker")?.map { "sticker/$it" } ?: emptyList()
}
