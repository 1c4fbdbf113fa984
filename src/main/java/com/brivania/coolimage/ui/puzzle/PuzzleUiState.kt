/*
 * Models the puzzle screen as either picking images by Uri or editing the loaded bitmaps with
 * layout settings.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.Bitmap
import android.net.Uri
import com.brivania.coolimage.ui.process.ProcessState

sealed class PuzzleUiState {
    data class ImagePicking(
        val uris: List<Uri>,
    ) : PuzzleUiState()

    /**
     * Because event defaults to None, a new Editing state carries no view command until one is
     * set.
     */
    data class Editing(
        val type: Int,
        val themeId: Int,
        val bitmapList: List<Bitmap>,
        val event: PuzzleViewEvent = PuzzleViewEvent.None,
        val processState: ProcessState
    ) : PuzzleUiState()
}
