/*
 * Returns (-width, 0), the same as PuzzleSeekBarEnterOffset, so the seek bar leaves on the side it
 * entered from.
 */
package com.brivania.coolimage.ui.puzzle

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object PuzzleSeekBarExitOffset : (IntSize) -> IntOffset {

    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(-size.width, 0)
    }
}
