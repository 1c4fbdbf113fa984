/*
 * Decodes the image file at path and hands the bitmap, with its path, to the puzzle view held in
 * state, if one is set.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import com.xiaopo.flying.puzzle.SquarePuzzleView

internal class PuzzleEditContentLoad(private val path: String, private val puzzleView: MutableState<SquarePuzzleView?>) {
    operator fun invoke() {
        val bitmap = BitmapFactory.decodeFile(path)
        puzzleView.value?.replace(bitmap, path)
    }
}
