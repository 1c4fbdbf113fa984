/*
 * Fills a lazy grid with one square, full-width image cell for each sticker asset path. Tapping a
 * cell decodes that asset into a bitmap on the IO dispatcher. It then hands the bitmap to
 * addSticker and sends ChangeChoseState(false) through reduce. Both callbacks therefore run on an
 * IO thread, not the main thread.
 */
package com.brivania.coolimage.ui.sticker

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import coil.compose.AsyncImage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StickerGridContent(
    private val stickers: List<String>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val addSticker: (ImageBitmap) -> Unit,
    private val reduce: (StickerEvent) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // Since count is stickers.size, every index lies within stickers, and the null contentType
        // puts all cells in one type.
        gridScope.items(
            count = stickers.size,
            contentType = { null }
        ) { index ->
            val sticker = stickers[index]
            AsyncImage(
                model = Uri.parse("file:///android_asset/$sticker"),
                contentDescription = "Sticker",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clickable {
                        // Decode the sticker asset off the main thread, then add it and close the chooser
                        coroutineScope.launch(Dispatchers.IO) {
                            // use closes the asset stream once decoding finishes or throws.
                            val bitmap = context.assets.open(sticker).use {
                                BitmapFactory.decodeStream(it)
                            }
                            addSticker(bitmap.asImageBitmap())
                            reduce(StickerEvent.ChangeChoseState(false))
                        }
                    }
            )
        }
    }
}
