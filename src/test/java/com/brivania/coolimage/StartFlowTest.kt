package com.brivania.coolimage

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun firstStartShowsSplashThenPolicyThenGuideThenHome() {
        // The splash ad's view is shown until skipped.
        rule.waitUntil(10_000) { findText(rule.activity.window.decorView, "跳过") != null }
        findText(rule.activity.window.decorView, "跳过")!!.performClick()
        waitForText("同意")
        rule.onNodeWithText("同意").performClick()
        waitForText("立即体验")
        rule.onNodeWithText("立即体验").performClick()
        waitForText("热门相框")
    }
}
