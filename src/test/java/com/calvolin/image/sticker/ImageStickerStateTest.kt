/*
 * Checks the sticker state's list and focus rules and how stickers are drawn onto the saved photo,
 * with solid square stickers so one pixel tells which sticker lies where. The first test drives
 * addSticker, focus, unFocus, transformTo and removeSticker in order; the second sets the shown
 * width, places one sticker with an offset and reads pixels of the bitmap that
 * getCurrentImageBitmap gives.
 */
package com.calvolin.image.sticker

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.brivania.coolimage.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageStickerStateTest {
    private fun solid(size: Int, color: Int) = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.asImageBitmap()

    @Test
    fun addFocusMoveAndRemoveFollowTheStickerRules() {
        AppHost.prepare()
        val state = ImageStickerState(AppHost.app, AppHost.addImage(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)))
        state.addSticker(solid(10, Color.RED))
        state.addSticker(solid(10, Color.BLUE))
        // A new sticker is focused at once; unfocusing another one leaves the focus.
        assertEquals(1, state.currentIndex)
        state.unFocus(0)
        assertEquals(1, state.currentIndex)
        state.focus(0)
        state.transformTo(0, zoom = 2f, angle = 90f, offset = Offset(10f, 0f))
        // The bitmap is taken from the state itself, so only zoom, angle and offset are checked
        // against what transformTo was given.
        assertEquals(StickerTranslation(state.translations[0].imageBitmap, 2f, 90f, Offset(10f, 0f)), state.translations[0])
        // A move of a sticker that is not there is ignored.
        state.transformTo(5, 3f, 0f, Offset.Zero)
        assertEquals(2, state.translations.size)
        state.removeSticker(0)
        // Removing the focused sticker leaves nothing focused, rather than moving the focus to the
        // one left.
        assertEquals(-1, state.currentIndex)
        // The blue sticker, added second, is the one kept.
        assertEquals(Color.BLUE, state.translations.single().imageBitmap.asAndroidBitmap().getPixel(0, 0))
    }

    @Test
    fun savedStickersAreScaledFromTheShownWidthAndMovedByTheirOffset() {
        AppHost.prepare()
        val state = ImageStickerState(AppHost.app, AppHost.addImage(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }))
        // Shown 2000 wide: twice the photo's size, so the 500 px wide sticker is 250 photo px.
        state.setupImageWidth(2000f)
        state.addSticker(solid(100, Color.RED))
        state.transformTo(0, zoom = 1f, angle = 0f, offset = Offset(100f, 0f))
        // getCurrentImageBitmap suspends, so it is run to completion on the test thread.
        val saved = runBlocking { state.getCurrentImageBitmap() }.asAndroidBitmap()
        assertEquals(1000, saved.width)
        // The sticker is centred, then moved 100 shown px, which are 50 photo px, to the right:
        // from 425 to 675.
        assertEquals(Color.RED, saved.getPixel(650, 250))
        assertEquals(Color.WHITE, saved.getPixel(400, 250))
        // 400 lies left of 425 and 700 right of 675, so both stay white.
        assertEquals(Color.WHITE, saved.getPixel(700, 250))
    }
}
