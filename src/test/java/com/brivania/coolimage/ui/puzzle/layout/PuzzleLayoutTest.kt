/*
 * Checks the layout tables behind the puzzle screen without Android. It covers how many themes
 * StraightLayoutHelper offers for each photo count, that every theme has one area per photo, and
 * the corners of a few areas. An area is eight floats: four (x,y) corners in unit-square
 * coordinates, going round from the top left.
 */
package com.brivania.coolimage.ui.puzzle.layout

import com.brivania.coolimage.ui.puzzle.layout.slant.NumberSlantLayout
import com.brivania.coolimage.ui.puzzle.layout.straight.NumberStraightLayout
import com.brivania.coolimage.ui.puzzle.layout.straight.StraightLayoutHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PuzzleLayoutTest {
    @Test
    fun everyThemeHasOneAreaAPieceAndThemesGrowWithTheCount() {
        // Counts 1 to 5 give 1, 4, 5, 6 and 6 themes; a count of 0 gives none.
        assertEquals(listOf(1, 4, 5, 6, 6), (1..5).map { StraightLayoutHelper.getAllThemeLayout(it).size })
        assertEquals(0, StraightLayoutHelper.getAllThemeLayout(0).size)
        for (count in 1..6) {
            StraightLayoutHelper.getAllThemeLayout(count).forEach { assertEquals(count, it.areaCount) }
        }
        // Straight themes come first, then the slant ones.
        val three = StraightLayoutHelper.getAllThemeLayout(3)
        // For three photos, the first three themes are straight themes 0 to 2 and the last two are
        // slant themes 0 and 1.
        assertEquals(listOf(0, 1, 2), three.take(3).map { (it as NumberStraightLayout).theme })
        assertEquals(listOf(0, 1), three.drop(3).map { (it as NumberSlantLayout).theme })
    }

    @Test
    fun typeZeroIsSlantAndAreasCoverTheSquare() {
        // Type 0 yields a slant layout and type 1 a straight one.
        assertTrue(StraightLayoutHelper.getPuzzleLayout(0, 3, 1) is NumberSlantLayout)
        assertTrue(StraightLayoutHelper.getPuzzleLayout(1, 3, 2) is NumberStraightLayout)
        // Theme 2: one large piece on the left, the rest stacked on the right.
        val split = NumberStraightLayout(3, 2)
        // Area 0 is the left half, x from 0 to 0.5 over the full height. Area 2 is the lower right
        // quarter.
        assertArrayEquals(floatArrayOf(0f, 0f, 0.5f, 0f, 0.5f, 1f, 0f, 1f), split.getArea(0), 0f)
        assertArrayEquals(floatArrayOf(0.5f, 0.5f, 1f, 0.5f, 1f, 1f, 0.5f, 1f), split.getArea(2), 0f)
        // A grid of five: two rows of three columns, the last row spread over the width.
        val grid = NumberStraightLayout(5, 3)
        // Area 4, the last, is the lower right quarter.
        assertArrayEquals(floatArrayOf(0.5f, 0.5f, 1f, 0.5f, 1f, 1f, 0.5f, 1f), grid.getArea(4), 0f)
        // Slant columns: inner lines lean, outer edges stay on the square.
        val slant = NumberSlantLayout(2, 0)
        // The inner line runs from (0.6,0) at the top to (0.4,1) at the bottom; values are
        // compared within 0.0001.
        assertArrayEquals(floatArrayOf(0f, 0f, 0.6f, 0f, 0.4f, 1f, 0f, 1f), slant.getArea(0), 0.0001f)
        assertArrayEquals(floatArrayOf(0.6f, 0f, 1f, 0f, 1f, 1f, 0.4f, 1f), slant.getArea(1), 0.0001f)
    }
}
