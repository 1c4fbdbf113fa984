/*
 * Models what the sticker screen shows: either no image yet, or a picked image with its sticker
 * list, chooser flag and process state.
 */
package com.brivania.coolimage.ui.sticker

import android.net.Uri
import com.brivania.coolimage.ui.process.ProcessState

sealed class StickerUiState {
    object NoImage : StickerUiState()

    data class PickedImage(
        val imageUri: Uri,
        val titles: List<String> = listOf("styles"),
        val choseState: Boolean,
        val stickers: List<String>,
        val processState: ProcessState,
    ) : StickerUiState()
}
