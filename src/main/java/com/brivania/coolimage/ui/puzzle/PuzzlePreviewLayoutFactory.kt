/*
 * Creates a SquarePuzzleView meant only for display, with both inner and outer lines drawn.
 */
package com.brivania.coolimage.ui.puzzle

import android.content.Context
import com.xiaopo.flying.puzzle.SquarePuzzleView

internal object PuzzlePreviewLayoutFactory : (Context) -> SquarePuzzleView {

    override fun invoke(context: Context): SquarePuzzleView {
        return SquarePuzzleView(context).apply {
            setNeedDrawLine(true)
            setNeedDrawOuterLine(true)
            // Touch is turned off, so the user cannot drag or rearrange pieces in this view.
            setTouchEnable(false)
        }
    }
}
