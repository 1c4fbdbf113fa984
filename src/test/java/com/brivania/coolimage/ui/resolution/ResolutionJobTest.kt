/*
 * Drives the resolution screen end to end under Robolectric: one 300x200 picture is added with
 * AppHost.addImage, the activity is launched and routed to the resolution screen, the picture is
 * picked, 开始 is tapped, and AppHost.saved(2) is polled until a result appears. The result must be
 * four times larger, 1200x800, and its left and right halves must keep their own colours.
 */
package com.brivania.coolimage.ui.resolution

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.Destinations
import com.brivania.coolimage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics gives bitmaps real pixels, which the getPixel checks below need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResolutionJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun startEnlargesThePictureFourTimesAndSavesIt() {
        AppHost.prepare()
        val picture = AppHost.halves(300, 200)
        AppHost.addImage(picture)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // No screen leads to the resolution route: the graph is opened on it.
            AppHost.openRoute(scenario, Destinations.Resolution.ROUTE)
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("image").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("image")[0].performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("开始").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("开始").performClick()
            rule.waitUntil(20_000) { AppHost.saved(2) != null }
            val saved = AppHost.saved(2)!!
            assertEquals(1200, saved.width)
            assertEquals(800, saved.height)
            // x 300 and 900 are the centres of the two 600-wide halves of the 1200-wide result,
            // far from the seam between them, so however the seam is resampled it cannot reach
            // these points.
            assertEquals(0xFFFF0000.toInt(), saved.getPixel(300, 400))
            assertEquals(0xFF0000FF.toInt(), saved.getPixel(900, 400))
        }
    }
}
