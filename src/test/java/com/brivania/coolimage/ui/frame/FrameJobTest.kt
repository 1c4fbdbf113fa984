/*
 * Fills a two-slot frame with two solid photos and checks the saved composite. The test opens the
 * frame list and waits for all 18 frames. It picks the second frame, taps the two picker images in
 * order and saves. It then waits for AppHost.saved(3) to return a bitmap. Points are written in a
 * 720x1080 frame and scaled to the saved size, so the checks hold for any saved size with a 2:3
 * ratio.
 */
package com.brivania.coolimage.ui.frame

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A 60x40 bitmap of one colour, so any point inside a slot must read exactly that colour.
     */
    private fun solid(color: Int) = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Waits up to 10 seconds until at least count nodes carry the description.
     */
    private fun waitForDescription(text: String, count: Int = 1) =
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().size >= count }

    @Test
    fun twoPhotosInATwoSlotFrameAreSavedUnderTheFrame() {
        AppHost.prepare()
        AppHost.addImage(solid(Color.BLUE))
        AppHost.addImage(solid(Color.RED))
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(10_000) { rule.onAllNodesWithText("相框").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("相框").performClick()
            waitForDescription("Frame", 18)
            // Frame 2 has two slots, one above the other.
            rule.onAllNodesWithContentDescription("Frame")[1].performClick()
            waitForDescription("Image", 2)
            // The picker lists the newest first: red goes to the first slot, blue to the next.
            rule.onAllNodesWithContentDescription("Image")[0].performClick()
            // ImageBitmap nodes count the filled slots: one after the first pick, two after the
            // second.
            waitForDescription("ImageBitmap", 1)
            rule.onAllNodesWithContentDescription("Image")[1].performClick()
            waitForDescription("ImageBitmap", 2)
            rule.onNodeWithContentDescription("Save").performClick()
            rule.waitUntil(10_000) { AppHost.saved(3) != null }
            val saved = AppHost.saved(3)!!
            // Height over width is 1.5, the 720x1080 shape, within 0.01.
            assertEquals(1.5f, saved.height / saved.width.toFloat(), 0.01f)
            // Slots of 720x1080: (60,60)-(660,520) and (60,560)-(660,1020); the frame is drawn around them.
            val at = { x: Int, y: Int -> saved.getPixel(x * saved.width / 720, y * saved.height / 1080) }
            // These are the centres of the upper and lower slots.
            assertEquals(Color.RED, at(360, 290))
            assertEquals(Color.BLUE, at(360, 790))
            // x 20 at mid-height lies left of both slots, on the frame itself, so it is opaque and
            // matches neither photo.
            val border = at(20, 540)
            assertNotEquals(Color.RED, border)
            assertNotEquals(Color.BLUE, border)
            assertEquals(255, Color.alpha(border))
            // The frame has the same red channel at x 20 and at x 700, the matching point on the
            // right side.
            assertEquals(0, abs(Color.red(border) - Color.red(at(700, 540))))
        }
    }
}
