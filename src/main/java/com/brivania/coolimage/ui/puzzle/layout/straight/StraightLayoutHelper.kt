/*
 * Chooses which numbered themes suit a piece count and builds the layouts for those themes.
 */
package com.brivania.coolimage.ui.puzzle.layout.straight

import com.brivania.coolimage.ui.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.PuzzleLayout

object StraightLayoutHelper {
    /** Straight themes for [count] pieces: one piece has one, three or more also the split and the grid. */
    private fun straightThemes(count: Int) = when {
        // The result is the number of straight themes, used as 0 until it: 1 gives columns, 2 adds
        // rows, 3 adds the split, and 4 or more adds the grid.
        count <= 1 -> 1
        count == 2 -> 2
        count == 3 -> 3
        else -> 4
    }

    private fun slantThemes(count: Int) = if (count >= 2) 2 else 0

    /** Every layout for [count] pieces: the straight ones, then the slant ones. */
    fun getAllThemeLayout(count: Int): List<PuzzleLayout> {
        if (count <= 0) return emptyList()
        // Example: count 3 gives three straight layouts and two slant ones, five in all.
        return List(straightThemes(count)) { NumberStraightLayout(count, it) } +
                List(slantThemes(count)) { NumberSlantLayout(count, it) }
    }

    /** [type] 0 is a slant layout, any other a straight one. */
    fun getPuzzleLayout(type: Int, count: Int, theme: Int): PuzzleLayout =
        if (type == 0) NumberSlantLayout(count, theme) else NumberStraightLayout(count, theme)
}
