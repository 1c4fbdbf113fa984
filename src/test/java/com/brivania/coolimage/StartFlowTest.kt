/*
 * Follows a first launch from empty settings through the splash ad, the policy prompt and the
 * guide to the home screen, waiting for each step's text before clicking it. The splash ad's skip
 * control is a classic Android TextView rather than a Compose node. It is therefore found by
 * walking the window's view tree and clicked as a View, while the later steps use Compose
 * semantics.
 */
package com.brivania.coolimage

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import com.velrinex.backend.constants.dataStore
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartFlowTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun findText(view: View, text: String) = AppHost.findView(view) { it is TextView && it.text == text }

    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun firstStartShowsSplashThenPolicyThenGuideThenHome() {
        // A fresh install: nothing stored yet.
        runBlocking { AppHost.app.dataStore.edit { it.clear() } }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        var decor: View? = null
        // onActivity runs on the main thread; the decor view is kept so later waits can search it.
        scenario.onActivity { decor = it.window.decorView }
        // The splash ad's view is shown until skipped.
        rule.waitUntil(10_000) { findText(decor!!, "跳过") != null }
        // A plain View click, since the Compose test API cannot see this view.
        findText(decor!!, "跳过")!!.performClick()
        waitForText("同意")
        rule.onNodeWithText("同意").performClick()
        waitForText("立即体验")
        rule.onNodeWithText("立即体验").performClick()
        waitForText("热门相框")
        scenario.close()
    }
}
