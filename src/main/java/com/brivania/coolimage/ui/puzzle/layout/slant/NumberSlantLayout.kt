/*
 * Builds slanted layouts as four-cornered pieces listed clockwise from the top-left, in unit
 * coordinates.
 */
package com.brivania.coolimage.ui.puzzle.layout.slant

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout

/**
 * [count] pieces split by slanted lines: theme 0 in columns, theme 1 in rows. Each inner line
 * leans by [SLANT] of the side it crosses.
 */
class NumberSlantLayout(private val count: Int, val theme: Int) : SlantPuzzleLayout() {
    override fun layout() {
        // The line before piece i: where it meets the top (or left) and the bottom (or right) side.
        val start = { i: Int -> if (i == 0 || i == count) i / count.toFloat() else i / count.toFloat() + SLANT }
        val end = { i: Int -> if (i == 0 || i == count) i / count.toFloat() else i / count.toFloat() - SLANT }
        for (i in 0 until count) {
            if (theme == 0) {
                addQuad(start(i), 0f, start(i + 1), 0f, end(i + 1), 1f, end(i), 1f)
            } else {
                addQuad(0f, start(i), 1f, end(i), 1f, end(i + 1), 0f, start(i + 1))
            }
        }
    }

    private companion object {
        const val SLANT = 0.1f
    }
}
