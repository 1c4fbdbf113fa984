/*
 * Closed set of puzzle UI events: picks, edits, saving and three stateless processing signals; a
 * when over them can be exhaustive without else.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.Bitmap
import android.net.Uri
import com.xiaopo.flying.puzzle.SquarePuzzleView

sealed class PuzzleEvent {
    data class PickImage(val uri: Uri) : PuzzleEvent()
    /**
     * Carries the same three fields as PuzzleData.
     */
    data class PickPuzzle(val type: Int, val themeId: Int, val bitmapList: List<Bitmap>) :
        PuzzleEvent()

    data class Replace(val path: String) : PuzzleEvent()
    data class Rotate(val degrees: Float) : PuzzleEvent()
    data class ChangeDirection(val isHorizontally: Boolean) : PuzzleEvent()
    data class ChangeBorder(val border: Int) : PuzzleEvent()
    data class ChangeCorner(val corner: Float) : PuzzleEvent()
    /**
     * Passes the live view object rather than a bitmap.
     */
    data class Save(val puzzle: SquarePuzzleView) : PuzzleEvent()


    object Processing : PuzzleEvent()


    object ProcessSuccess : PuzzleEvent()
    object ProcessDismiss : PuzzleEvent()

}
