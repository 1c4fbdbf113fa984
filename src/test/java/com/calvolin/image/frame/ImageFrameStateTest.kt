/*
 * Checks frame-slot geometry: corner strings are parsed into rectangles, slots are scaled from the
 * frame's 720x1080 space into the shown box, and photos are placed and fitted. Both tests share
 * three slots; the second builds an ImageFrameState, lays it out, then drives addImage and
 * changeCurrent and checks which slot is current after each photo and the zoom given to each.
 */
package com.calvolin.image.frame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import com.brivania.coolimage.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFrameStateTest {
    /**
     * Each slot lists four x-y corners and a centre; slot 0 spans x 60..660 and y 60..520, whose
     * middle is 360,290.
     */
    private val slots = listOf(
        Coordinate("60-60,60-520,660-520,660-60", "360,290"),
        Coordinate("60-560,60-1020,340-1020,340-560", "200,790"),
        Coordinate("380-560,380-1020,660-1020,660-560", "520,790"),
    )

    @Test
    fun cornerStringsGiveTheSlotRectangle() {
        assertEquals(Rect(60f, 60f, 660f, 520f), slots[0].toImageBoxCoordinate().toRect())
        // 340 - 60 = 280 wide and 1020 - 560 = 460 high.
        assertEquals(280f, slots[1].toImageBoxCoordinate().width)
        assertEquals(460f, slots[1].toImageBoxCoordinate().height)
    }

    @Test
    fun slotsScaleFromTheFrameSpaceAndPhotosFillTheNextEmptySlot() {
        val frame = ImageFrame(3, "相框3", "frame/frame3.png", "frame/frame3_thumb.png", 3, 3, slots)
        val state = ImageFrameState(AppHost.app, frame)
        // A 360x540 box is half of 720x1080.
        state.initImage(boxWidth = 360f, boxHeight = 540f)
        // At half scale 600x460 becomes 300x230, and the corner 60,60 becomes 30,30.
        assertEquals(FrameImageBoxInfo(300f, 230f, Offset(30f, 30f)), state.imageBoxInfoList[0])
        // Slot 2 is 280x460, halved to 140x230, with its corner at 380 / 2 = 190 and 560 / 2 =
        // 280.
        assertEquals(FrameImageBoxInfo(140f, 230f, Offset(190f, 280f)), state.imageBoxInfoList[2])

        val photo = ImageBitmap(100, 100)
        state.addImage(photo)
        // The first photo fills slot 0 and the current index moves on to slot 1.
        assertEquals(1, state.currentIndex)
        // A photo put into a chosen slot moves on only to an empty next slot.
        state.changeCurrent(2)
        state.addImage(photo)
        assertEquals(2, state.currentIndex)
        state.changeCurrent(1)
        state.addImage(photo)
        // Slot 2 is already filled, so the index stays on 1; each slot holds a photo now.
        assertEquals(1, state.currentIndex)
        assertEquals(setOf(0, 1, 2), state.imageTranslationMap.keys)
        // A 100x100 photo in a 300x230 slot is fitted to the width and needs no zoom; in a 140x230
        // slot it is zoomed to cover the height.
        assertEquals(1f, state.imageTranslationMap[0]!!.zoom)
        assertEquals(230f / 140f, state.imageTranslationMap[2]!!.zoom, 0.001f)
    }
}
