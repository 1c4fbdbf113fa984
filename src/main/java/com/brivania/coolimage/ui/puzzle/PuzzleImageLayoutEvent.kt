/*
 * Decodes the image file named by a replace event in the caller's context, then swaps the bitmap
 * into the puzzle view on the main thread.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.BitmapFactory
import com.xiaopo.flying.puzzle.SquarePuzzleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PuzzleImageLayoutEvent(
    private val event: PuzzleViewEvent,
    private val puzzleView: SquarePuzzleView
) {
    suspend operator fun invoke() {
        // Only Replace events are accepted here; any other event kind throws ClassCastException.
        val path = (event as PuzzleViewEvent.Replace).path
        val bitmap = BitmapFactory.decodeFile(path)
        // The view must be updated on the main thread
        withContext(Dispatchers.Main) { puzzleView.replace(bitmap, path) }
    }
}
