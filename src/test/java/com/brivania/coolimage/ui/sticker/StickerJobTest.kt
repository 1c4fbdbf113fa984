/*
 * Drives the sticker screen end to end: a white 300x200 photo is picked, a sticker is added from
 * the styles panel and swiped left, a second is added, and Save is tapped. The saved picture must
 * keep the photo's size and show the blue sticker at its centre, the red one near the left edge
 * and white in an untouched corner. Placed stickers and the panel's choices are counted together,
 * so each count waited for tells whether the panel is open and how many stickers are placed.
 */
package com.brivania.coolimage.ui.sticker

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.Destinations
import com.brivania.coolimage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
class StickerJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Both the panel's choices and the placed stickers carry this description, so the list mixes
     * them, placed ones first.
     */
    private fun stickers() = rule.onAllNodesWithContentDescription("Sticker")
    /**
     * Polls for up to 10 s until exactly count nodes exist; any other count times out and fails
     * the test.
     */
    private fun waitForStickers(count: Int) = rule.waitUntil(10_000) { stickers().fetchSemanticsNodes().size == count }

    @Test
    fun twoStickersOneMovedAreSavedOnThePhoto() {
        AppHost.prepare()
        AppHost.addImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // No screen leads to the sticker route: the graph is opened on it.
            AppHost.openRoute(scenario, Destinations.Sticker.ROUTE)
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("image").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("image")[0].performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("styles").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("styles").performClick()
            // Eight choices with nothing placed yet.
            waitForStickers(8)
            stickers()[0].performClick() // sticker01, red
            // A pick closes the panel, leaving only the placed sticker.
            waitForStickers(1)
            // Drags from the sticker's centre 300 px to the left, so it ends near the photo's left
            // edge.
            stickers()[0].performTouchInput { swipeLeft(centerX, centerX - 300f) }
            rule.onNodeWithText("styles").performClick()
            // The placed sticker plus the eight choices again.
            waitForStickers(9)
            // Index 0 is the placed sticker, so the choices start at 1 and 1 + 4 is the fifth.
            stickers()[1 + 4].performClick() // sticker05, blue
            waitForStickers(2)
            rule.onNodeWithContentDescription("Save").performClick()
            rule.waitUntil(10_000) { AppHost.saved(2) != null }
            val saved = AppHost.saved(2)!!
            assertEquals(300, saved.width)
            assertEquals(200, saved.height)
            // The blue sticker stayed in the middle; the red one was moved to the left.
            assertEquals(0xFF1E88E5.toInt(), saved.getPixel(150, 100))
            assertEquals(0xFFE53935.toInt(), saved.getPixel(20, 100))
            // The top-right corner is under neither sticker, so the photo's white shows there.
            assertEquals(Color.WHITE, saved.getPixel(299, 0))
        }
    }
}
