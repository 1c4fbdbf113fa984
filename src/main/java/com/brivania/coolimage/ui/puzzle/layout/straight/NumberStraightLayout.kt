/*
 * Builds straight layouts as rectangles given by left, top, right and bottom in unit coordinates.
 */
package com.brivania.coolimage.ui.puzzle.layout.straight

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * [count] rectangles in one of the straight themes: 0 columns, 1 rows, 2 one large piece on the
 * left with the rest stacked on the right, 3 a grid whose last row spreads across the width.
 */
class NumberStraightLayout(private val count: Int, val theme: Int) : StraightPuzzleLayout() {
    override fun layout() {
        when (theme) {
            // Equal strips: count 3 gives edges at 0, 1/3, 2/3 and 1.
            0 -> for (i in 0 until count) addRect(i / count.toFloat(), 0f, (i + 1) / count.toFloat(), 1f)
            1 -> for (i in 0 until count) addRect(0f, i / count.toFloat(), 1f, (i + 1) / count.toFloat())
            2 -> {
                addRect(0f, 0f, 0.5f, 1f)
                val rest = count - 1
                // The right half is shared by count - 1 rows; count 3 gives two rows, each of
                // height 0.5.
                for (i in 0 until rest) addRect(0.5f, i / rest.toFloat(), 1f, (i + 1) / rest.toFloat())
            }
            else -> {
                // Example, count 5: 3 columns and 2 rows, and the last row holds 5 - 3 = 2 pieces,
                // each half the width. Count 7 leaves one piece spanning the whole last row.
                val columns = ceil(sqrt(count.toDouble())).toInt()
                val rows = ceil(count / columns.toDouble()).toInt()
                for (row in 0 until rows) {
                    val inRow = if (row == rows - 1) count - columns * (rows - 1) else columns
                    for (column in 0 until inRow) {
                        addRect(column / inRow.toFloat(), row / rows.toFloat(), (column + 1) / inRow.toFloat(), (row + 1) / rows.toFloat())
                    }
                }
            }
        }
    }
}
