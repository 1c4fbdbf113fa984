/*
 * Checks the tile helpers splitBitmap and merge on gradient pictures whose colours follow x and y,
 * so a misplaced tile shows up as a wrong pixel. The tests cover how many tiles a picture is cut
 * into, the sizes of edge tiles, that merging gives back the source, that a small picture is not
 * cut at all, and that merge places tiles by their own, possibly scaled, sizes.
 */
package com.calvolin.image.tools

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageToolsTest {

    private fun gradient(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) for (y in 0 until height) {
            // Red is x, green y and blue x + y, each mod 256, so neighbouring pixels differ.
            bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, (x + y) % 256))
        }
        return bitmap
    }

    @Test
    fun splitThenMergeGivesTheSamePicture() {
        val source = gradient(300, 200)
        val tiles = source.splitBitmap(128)
        // 300/128 = 2.3 columns, 200/128 = 1.6 rows: edge tiles hold what is left.
        assertEquals(6, tiles.size)
        // The last column holds 300 - 2 * 128 = 44 px.
        assertEquals(listOf(128, 128, 44), tiles.filter { it.row == 0 }.sortedBy { it.column }.map { it.bitmap.width })
        // The last row holds 200 - 128 = 72 px.
        assertEquals(listOf(128, 72), tiles.filter { it.column == 0 }.sortedBy { it.row }.map { it.bitmap.height })
        val merged = tiles.merge()
        assertEquals(300, merged.width)
        assertEquals(200, merged.height)
        // Points on both sides of the tile borders at 128 and 256, plus the far corner.
        for ((x, y) in listOf(0 to 0, 127 to 127, 128 to 128, 299 to 199, 256 to 150)) {
            assertEquals("pixel $x,$y", source.getPixel(x, y), merged.getPixel(x, y))
        }
    }

    @Test
    fun sidesUnderTheThresholdStayOneTile() {
        val source = gradient(150, 100) // 1.17 and 0.78 tiles of 128
        val tiles = source.splitBitmap(128)
        assertEquals(1, tiles.size)
        // The same object comes back, not a copy, so drawing on this tile changes the source.
        assertSame(source, tiles[0].bitmap)
        // Only one side over 1.2 tiles: a single row of full-height tiles.
        val row = gradient(300, 100).splitBitmap(128)
        assertEquals(listOf(0, 0, 0), row.map { it.row })
        assertEquals(listOf(100, 100, 100), row.map { it.bitmap.height })
    }

    @Test
    fun mergeOffsetsFollowTheScaledTileSizes() {
        val tiles = gradient(300, 200).splitBitmap(128).map {
            it.copy(bitmap = Bitmap.createScaledBitmap(it.bitmap, it.bitmap.width * 4, it.bitmap.height * 4, false))
        }
        val merged = tiles.merge()
        assertEquals(1200, merged.width)
        assertEquals(800, merged.height)
        val lastTile = tiles.single { it.row == 1 && it.column == 2 }.bitmap
        // Full tiles are 512 px once scaled, so row 1 starts at y 512 and column 2 at x 2 * 512 =
        // 1024.
        assertEquals(lastTile.getPixel(0, 0), merged.getPixel(1024, 512))
    }
}
