/*
 * Launches MainActivity once, then for each route in the table replaces its content with the
 * navigation graph started at that route. It waits up to ten seconds for a text or content
 * description that the screen shows. A route passes when either match appears, and a route whose
 * screen never shows its string fails the whole test at that wait.
 */
package com.brivania.coolimage

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The routes that the job tests do not reach through a screen each open their screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoutesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun eachRouteOpensItsScreen() {
        AppHost.prepare()
        AppHost.addImage(AppHost.halves(20, 20))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            mapOf(
                Destinations.FeedBack.ROUTE to "复制反馈链接",
                Destinations.AboutUs.ROUTE to "CoolImage V1.0.0",
                Destinations.Privacy.createRoute(0) to "隐私协议",
                Destinations.Privacy.createRoute(1) to "用户协议",
                Destinations.Privacy.createRoute(2) to "会员协议",
                Destinations.OneClickLogin.ROUTE to "一键登录",
                Destinations.Pay.ROUTE to "开通即代表同意《开通协议》",
                Destinations.Sticker.ROUTE to "image",
                Destinations.Resolution.ROUTE to "超分辨率",
                Destinations.Frame.createRoute(2) to "相框",
            ).forEach { (route, text) ->
                AppHost.openRoute(scenario, route)
                rule.waitUntil(10_000) {
                    // Content descriptions are searched too, so a string such as image, which
                    // labels a picture rather than text, still counts.
                    rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
                        rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()
                }
            }
        }
    }
}
