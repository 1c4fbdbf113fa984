/*
 * Opens every entry of the home screen in turn and checks where each one lands. Compose
 * destinations are recognised by a label or description they show. back presses through the
 * activity's back dispatcher and waits for the hot-frames title again, so each step starts from
 * home. The SDK entries are checked by the intent the app tried to start. The camera entry is
 * checked by the dialog it shows on a device without a camera.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun waitForDescription(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun eachEntryReachesItsDestination() {
        AppHost.prepare()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val back = { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; waitForText("热门相框") }
            waitForText("热门相框")
            // The hot frames are the frame data's ids 12, 13, 14, 15, 9, 6, 16, 17, 18.
            assertEquals(9, rule.onAllNodesWithContentDescription("Frame").fetchSemanticsNodes().size)

            rule.onNodeWithText("图片裁剪").performClick()
            waitForDescription("Back")
            back()
            rule.onNodeWithText("动漫化").performClick()
            waitForDescription("返回")
            back()
            rule.onNodeWithText("拼图").performClick()
            waitForText("图片拼接")
            back()
            rule.onNodeWithText("相框").performClick()
            // The frame entry and the all-frames link both lead to the list of 18 frames.
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Frame").fetchSemanticsNodes().size == 18 }
            back()
            // The link is scrolled to first, so it is on screen before it is clicked.
            rule.onNodeWithText("全部相框").performScrollTo().performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Frame").fetchSemanticsNodes().size == 18 }
            back()
            // Tapping the first hot frame opens the frame editor, recognised by its Save button.
            rule.onAllNodesWithContentDescription("Frame")[0].performScrollTo().performClick()
            waitForDescription("Save")
            back()

            // The SDK's screens open in activities of their own; the device has no camera.
            val app = shadowOf(AppHost.app)
            rule.onNodeWithText("编辑").performClick()
            // Each check consumes one recorded start, so the editor and colour entries are checked
            // one after the other.
            assertEquals(TuFragmentActivity::class.java.name, app.nextStartedActivity.component!!.className)
            rule.onNodeWithText("图片调色").performClick()
            assertEquals(TuFragmentActivity::class.java.name, app.nextStartedActivity.component!!.className)
            rule.onNodeWithContentDescription("Camera").performClick()
            // With no camera feature set, the camera entry shows an alert dialog instead of
            // starting the SDK camera.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        }
    }
}
