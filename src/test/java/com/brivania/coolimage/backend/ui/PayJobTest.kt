/*
 * Drives the VIP payment flow end to end under Robolectric with Compose. A new user registers and
 * its token is stored. A small NavHost then puts a button behind actions.vipNavigate, which opens
 * PayScreen instead while the user may not run the action. payAndFinish picks the first product
 * and WeChat, taps pay, moves the activity through STARTED and RESUMED as on returning from the
 * payment app, and taps the button that completes payment. The tests then check the orders in
 * AppHost.backend, backendViewModel.canRun, and gatedRuns, which counts how often the gated action
 * actually ran.
 */
package com.brivania.coolimage.backend.ui

import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.ActivityListener
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.Destinations
import com.brivania.coolimage.LocalActivityListener
import com.brivania.coolimage.MainActivity
import com.brivania.coolimage.backend.BackendViewModel
import com.brivania.coolimage.rememberRouteActions
import com.brivania.coolimage.theme.AppTheme
import com.velrinex.backend.ContrastBackend
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.dataStore
import com.velrinex.backend.entity.response.LoginResponseData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
class PayJobTest {
    /**
     * The empty rule launches no activity. Each test starts MainActivity through ActivityScenario
     * and sets the content itself.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Counts runs of the gated lambda. It stays 0 while the action is locked.
     */
    private var gatedRuns = 0
    /**
     * Assigned inside the composition by hiltViewModel, so it can be read only after start has
     * composed the content.
     */
    private lateinit var backendViewModel: BackendViewModel

    /**
     * Waits up to 10 seconds for at least one node in the merged tree that carries this text.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Matches only clickable nodes with exactly this text, so plain labels with the same words are
     * not taken.
     */
    private fun button(text: String) = rule.onNode(hasText(text) and hasClickAction())

    /** Signs a new user in, then shows a screen whose action is behind the VIP check. */
    private fun start(mobile: String, scenario: ActivityScenario<MainActivity>) {
        runBlocking {
            // The register reply's data is cast to LoginResponseData to read the token, which is
            // written to the data store before any content is set.
            val token = (ContrastBackend.getInstance(AppHost.app).register(mobile, "secret").data as LoginResponseData).token
            AppHost.app.dataStore.edit { it[PreferencesKeys.TOKEN] = token }
        }
        scenario.onActivity { activity ->
            // MainActivity's own listener, which its onResume calls.
            val listener = MainActivity::class.java.getDeclaredField("activityHandler").apply { isAccessible = true }.get(activity) as ActivityListener
            // setContent replaces MainActivity's own UI with a test graph that starts at the gated
            // screen.
            activity.setContent {
                CompositionLocalProvider(LocalActivityListener provides listener) {
                    AppTheme {
                        val controller = rememberNavController()
                        backendViewModel = hiltViewModel()
                        // The route actions get the activity's camera and picture delegates and
                        // the same backendViewModel that the pay screen uses, so vipNavigate and
                        // PayScreen share one state.
                        val actions = rememberRouteActions(activity, activity.cameraDelegate, activity.pictureDelegate, controller, backendViewModel)
                        NavHost(controller, startDestination = "gated") {
                            // vipNavigate either runs the lambda, raising gatedRuns, or goes to
                            // the pay route. The tests tell the two apart by gatedRuns and by
                            // whether the product title appears.
                            composable("gated") { Button(onClick = { actions.vipNavigate { gatedRuns++ } }) { Text("会员功能") } }
                            composable(Destinations.Pay.ROUTE) { PayScreen(backendViewModel, actions.navigateUp, actions.navigateToPrivacy) }
                        }
                    }
                }
            }
        }
    }

    /** Pays for the first product by WeChat, comes back to the app and asks to finish the payment. */
    private fun payAndFinish(scenario: ActivityScenario<MainActivity>, beforeReturning: () -> Unit = {}) {
        button("会员功能").performClick()
        waitForText("年度会员")
        button("微信支付").performClick()
        waitForText("微信支付：")
        button("立即支付").performClick()
        // beforeReturning runs after the pay tap but before the activity is resumed, so a test can
        // change the order on the backend first.
        rule.waitForIdle()
        beforeReturning()
        // The payment app was in front: the app resumes.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // After resuming, the pay screen shows the finish-payment button. Its click leads back to
        // the gated screen.
        waitForText("已安装该应用点此完成支付")
        button("已安装该应用点此完成支付").performClick()
        waitForText("会员功能")
    }

    /** The text stands out from the card or row under it: it has both light and dark pixels. */
    private fun assertReadable(text: String) {
        // Captures the unmerged text node alone, so the pixels are those of the text and of
        // whatever is drawn behind it.
        val image = rule.onNodeWithText(text, useUnmergedTree = true).captureToImage().asAndroidBitmap()
        // RGB sums run from 0 to 765. Above 600 counts as light and below 200 as dark. White text
        // on a dark card, with sums such as 765 and 90, passes; an area of a single colour fails.
        val sums = AppHost.pixels(image).map { Color.red(it) + Color.green(it) + Color.blue(it) }
        assertTrue(text, sums.any { it > 600 } && sums.any { it < 200 })
    }

    @Test
    fun unpaidOrderLeavesThePayScreenAndTheActionStaysLocked() {
        AppHost.prepare()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            start("13700000001", scenario)
            payAndFinish(scenario)
            // Exactly one order exists for this user. It was never paid, so canRun stays false.
            assertEquals(1, AppHost.backend.ordersOf("13700000001").size)
            assertFalse(backendViewModel.canRun())
            // Still locked: the action opens the pay screen again instead of running.
            button("会员功能").performClick()
            waitForText("年度会员")
            assertEquals(0, gatedRuns)
            assertReadable("年度会员")
            button("微信支付").performClick()
            waitForText("微信支付：")
            assertReadable("微信支付：")
        }
    }

    @Test
    fun paidOrderUnlocksTheAction() {
        AppHost.prepare()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            start("13700000002", scenario)
            payAndFinish(scenario) {
                // The order may appear only after the pay tap has been handled, so the test waits
                // for it before marking it paid.
                rule.waitUntil(10_000) { AppHost.backend.ordersOf("13700000002").isNotEmpty() }
                AppHost.backend.markPaid(AppHost.backend.ordersOf("13700000002").single())
            }
            // The paid state is picked up after the return to the app, so the test waits for
            // canRun before tapping.
            rule.waitUntil(10_000) { backendViewModel.canRun() }
            button("会员功能").performClick()
            rule.waitForIdle()
            // The action ran once, and the pay screen, recognised by its product title, did not
            // open.
            assertEquals(1, gatedRuns)
            assertTrue(rule.onAllNodesWithText("年度会员").fetchSemanticsNodes().isEmpty())
        }
    }
}
