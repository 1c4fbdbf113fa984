/*
 * Maps a size to an offset one full width to the left; for example, width 300 gives (-300, 0).
 */
package com.brivania.coolimage.ui.puzzle

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object PuzzleSeekBarEnterOffset : (IntSize) -> IntOffset {

    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(-size.width, 0)
    }
}
