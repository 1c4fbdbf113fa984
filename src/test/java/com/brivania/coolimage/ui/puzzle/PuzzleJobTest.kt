/*
 * Builds a three-photo puzzle through the home screen and checks the saved square. The test picks
 * three solid photos and chooses the first layout preview. It taps the middle piece of the
 * SquarePuzzleView, rotates it, drags the border seek bar, saves and reads back the first gallery
 * image. The puzzle view and the seek bar are Views, so they are found in the activity's view tree
 * and driven with raw MotionEvents inside onActivity; everything else goes through Compose
 * semantics. Each photo is a single colour, so the colour at the centre of each column shows which
 * photo was placed there.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.MainActivity
import com.xiaopo.flying.puzzle.SquarePuzzleView
import android.view.MotionEvent
import com.brivania.coolimage.ui.puzzle.view.DegreeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A 60x60 bitmap of one colour.
     */
    private fun solid(color: Int) = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun threePhotosInAColumnLayoutAreSavedInTheirAreas() {
        AppHost.prepare()
        listOf(Color.BLUE, Color.GREEN, Color.RED).forEach { AppHost.addImage(solid(it)) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("拼图")
            rule.onNodeWithText("拼图").performClick()
            // Waits for exactly three picker images, the three just added.
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Image").fetchSemanticsNodes().size == 3 }
            // Newest first: red, green, blue, picked in that order.
            (0..2).forEach { rule.onAllNodesWithContentDescription("Image")[it].performClick() }
            // Waits for a node with the text 3 to be shown after the three picks.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty() }
            // The layout previews are the clickable nodes without a description; the first is
            // the straight layout of three columns.
            val previews = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
            // Waits until at least four previews exist before tapping the first.
            rule.waitUntil(10_000) { rule.onAllNodes(previews).fetchSemanticsNodes().size >= 4 }
            rule.onAllNodes(previews)[0].performClick()
            waitForText("旋转")
            // Assigned inside onActivity and read outside it. The wait below polls it until its
            // puzzle layout is set.
            var view: SquarePuzzleView? = null
            scenario.onActivity { view = findPuzzle(it.window.decorView) }
            rule.waitUntil(10_000) { view?.puzzleLayout != null }
            // Select the middle piece and rotate it; widen the border.
            val size = view!!.width
            rule.waitForIdle()
            scenario.onActivity {
                // A down and an up at the same point, 10 ms apart, make a tap on the middle piece.
                val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, size / 2f, size / 2f, 0)
                view!!.dispatchTouchEvent(down)
                view!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, size / 2f, size / 2f, 0))
            }
            rule.onNodeWithText("旋转").performClick()
            // The border: its seek bar is dragged to the left, which widens the lines.
            rule.onNodeWithText("边框").performScrollTo().performClick()
            rule.waitForIdle()
            scenario.onActivity {
                // findView returns only shown views, so the bar is found after the border tab has
                // been opened.
                val bar = findView(it.window.decorView) { v -> v is DegreeSeekBar } as DegreeSeekBar
                val y = bar.height / 2f
                // Moves from x 300 to x 100 at the bar's vertical middle, a drag of 200 pixels to
                // the left.
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, y, 0))
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, y, 0))
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100f, y, 0))
            }
            // The drag raised the line size above 4.
            assertTrue(view!!.lineSize > 4)
            rule.onNodeWithText("保存").performScrollTo().performClick()
            waitForText("保存成功..")
            val saved = AppHost.decode(AppHost.galleryImages().first())
            // The saved puzzle is square.
            assertEquals(saved.width, saved.height)
            val y = saved.height / 2
            // Mid-height at 1/6, 1/2 and 5/6 of the width are the centres of the three columns,
            // holding red, green and blue in pick order. The middle piece was rotated, but a solid
            // colour reads the same after rotation.
            assertEquals(Color.RED, saved.getPixel(saved.width / 6, y))
            assertEquals(Color.GREEN, saved.getPixel(saved.width / 2, y))
            assertEquals(Color.BLUE, saved.getPixel(saved.width * 5 / 6, y))
        }
    }

    /**
     * Only shown views match, so hidden views in the tree are skipped.
     */
    private fun findView(view: android.view.View, predicate: (android.view.View) -> Boolean) =
        AppHost.findView(view) { predicate(it) && it.isShown }

    /**
     * Cast to SquarePuzzleView?, so the result is null when no shown puzzle view exists.
     */
    private fun findPuzzle(view: android.view.View) = findView(view) { it is SquarePuzzleView } as SquarePuzzleView?
}
