/*
 * Crops a 400x200 photo to 1:1 through the home screen and checks the saved image. The test adds
 * the photo, opens the crop entry, picks the first image, chooses 1:1 and saves. It then reads
 * back the first gallery file. The pixel checks rely on the photo's red left half and blue right
 * half.
 */
package com.brivania.coolimage.ui.crop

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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Waits up to 10 seconds for a node that carries the text.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun cropOneToOneSavesASquareToTheGallery() {
        AppHost.prepare()
        AppHost.addImage(AppHost.halves(400, 200))
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("图片裁剪")
            rule.onNodeWithText("图片裁剪").performClick()
            // The picker's thumbnails carry the description image; the first is the photo just
            // added.
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("image").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("image")[0].performClick()
            waitForText("1:1")
            // Idles before choosing the ratio so that the crop screen has settled.
            rule.waitForIdle()
            rule.onNodeWithText("1:1").performClick()
            // Advances the compose clock by one second so the ratio change has finished before
            // saving.
            rule.mainClock.advanceTimeBy(1000)
            rule.onNodeWithContentDescription("Save").performClick()
            waitForText("图片保存成功.")
            val saved = AppHost.decode(AppHost.galleryImages().first())
            // The square window spans the image's width; the image is zoomed to cover it, so the
            // crop is a square of the image's width with the red half left and the blue half right.
            assertEquals(400, saved.width)
            assertEquals(400, saved.height)
            // At (100,200) the crop shows the red half and at (300,200) the blue half. 0xFFFF0000
            // is opaque red and 0xFF0000FF is opaque blue.
            assertEquals(0xFFFF0000.toInt(), saved.getPixel(100, 200))
            assertEquals(0xFF0000FF.toInt(), saved.getPixel(300, 200))
        }
    }
}
