package com.brivania.coolimage.backend

import android.Manifest
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.MainActivity
import com.brivania.coolimage.backend.ui.OneClickLoginScreen
import com.brivania.coolimage.theme.AppTheme
import com.velrinex.backend.ContrastBackend
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
class AccountsJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Requiring a click action tells a button from a title or label that shows the same text.
     */
    private fun button(text: String) = rule.onNode(hasText(text) and hasClickAction())
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * Only the latest toast's text is compared, polled until it matches.
     */
    private fun waitForToast(text: String) = rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == text }

    private fun openMine() {
        waitForText("热门相框")
        rule.onNode(hasContentDescription("") and hasClickAction()).performClick()
        waitForText("我的")
    }

    private fun login(mobile: String, password: String) {
        waitForText("忘记密码？")
        field("电话号码").performTextInput(mobile)
        field("密码").performTextInput(password)
        // onNode needs exactly one toggleable node on screen, or it fails.
        rule.onNode(isToggleable()).performClick()
        button("登录").performClick()
    }

    private fun register(mobile: String) {
        field("手机号").performTextInput(mobile)
        field("确认手机号").performTextInput(mobile)
        field("密码").performTextInput("secret1")
        field("确认密码").performTextInput("secret1")
        rule.onNode(isToggleable()).performClick()
        button("注册").performClick()
    }

    /** Makes the activity anew, as a rotation does, and checks that no toast shows again. */
    private fun recreateShowsNoToast(scenario: ActivityScenario<MainActivity>, screenText: String) {
        rule.waitForIdle()
        val toasts = ShadowToast.shownToastCount()
        // recreate destroys and rebuilds the activity while its view models survive, which is
        // where a message shown again would come from.
        scenario.recreate()
        waitForText(screenText)
        rule.waitForIdle()
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun registerLoginLogoutAndDeleteAnAccount() {
        AppHost.prepare()
        // Registers this number through the client before launch, so the UI's attempt with it
        // meets an existing account.
        runBlocking { ContrastBackend.getInstance(AppHost.app).register("13900000009", "taken") }
        ActivityScenario.launch(MainActivity::class.java).use {
            openMine()
            button("登录").performClick()
            waitForText("注册账号")
            button("注册账号").performClick()
            waitForText("确认手机号")
            register("13900000009")
            waitForToast("该手机号已注册")
            recreateShowsNoToast(it, "确认手机号")
            register("13900000001")
            waitForToast("注册成功...")
            // Back on the login screen: a typed phone number can be cleared, an empty field is
            // refused, a wrong password gets the server's word, shown once even when the screen is
            // made anew.
            waitForText("忘记密码？")
            // Typing and then clearing checks that the field really ends up empty before an empty
            // login is tried.
            field("电话号码").performTextInput("1")
            field("电话号码").performTextClearance()
            button("登录").performClick()
            waitForToast("请填写登录信息")
            login("13900000001", "wrong")
            waitForToast("密码错误")
            recreateShowsNoToast(it, "忘记密码？")
            login("13900000001", "secret1")
            waitForToast("登录成功...")
            waitForText("退出登录")
            button("退出登录").performClick()
            waitForText("登录")
            button("登录").performClick()
            login("13900000001", "secret1")
            waitForText("删除账号")
            button("删除账号").performClick()
            // Confirms with the 删除 button that the first click brings up.
            button("删除").performClick()
            waitForText("登录")
            button("登录").performClick()
            login("13900000001", "secret1")
            // Logging in with the deleted account's details is now refused by the server.
            waitForToast("账号不存在")
        }
    }

    @Test
    fun forgottenPasswordIsChangedWithTheSmsCode() {
        AppHost.prepare()
        // The account starts with the password old, which the reset replaces.
        runBlocking { ContrastBackend.getInstance(AppHost.app).register("13900000002", "old") }
        val log = ByteArrayOutputStream()
        val out = System.out
        ActivityScenario.launch(MainActivity::class.java).use {
            openMine()
            button("登录").performClick()
            waitForText("忘记密码？")
            button("忘记密码？").performClick()
            waitForText("新密码")
            // A wrong code is refused, and the refusal does not show again when the screen is made anew.
            field("手机号").performTextInput("13900000002")
            field("验证码").performTextInput("000000")
            field("新密码").performTextInput("new")
            button("确认").performClick()
            waitForToast("验证码错误")
            recreateShowsNoToast(it, "新密码")
            field("手机号").performTextInput("13900000002")
            // System.out is swapped for a buffer while the code is requested, because the test
            // looks for the SMS text there; finally restores it even if the wait fails.
            System.setOut(PrintStream(log, true))
            try {
                button("发送验证码").performClick()
                rule.waitUntil(10_000) { "SMS to 13900000002" in log.toString() }
            } finally {
                System.setOut(out)
            }
            // The button counts down before another code can be sent.
            waitForText("60秒")
            // Six digits after the fixed prefix are the code; the !! fails the test if no such
            // line was printed.
            val code = Regex("SMS to 13900000002: 验证码 (\\d{6})").find(log.toString())!!.groupValues[1]
            field("验证码").performTextInput(code)
            field("新密码").performTextInput("new")
            button("确认").performClick()
            waitForToast("修改成功...")
            // Logging in with the new password proves the change took effect.
            login("13900000002", "new")
            waitForToast("登录成功...")
        }
    }

    @Test
    fun oneClickLoginSignsInThisDevice() {
        AppHost.prepare()
        // Granted on top of prepare's camera and storage permissions, before the activity starts.
        shadowOf(AppHost.app).grantPermissions(
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // No screen leads to one-click login: the screen is shown with the activity's view model.
            scenario.onActivity { activity ->
                activity.setContent {
                    // The three callbacks are empty, so nothing the screen calls through them
                    // leaves this screen.
                    AppTheme { OneClickLoginScreen(hiltViewModel<UserViewModel>(), {}, {}, {}) }
                }
            }
            waitForText("一键登录")
            button("登录").performClick()
            // The sign-in answers through the main looper.
            rule.waitUntil(10_000) {
                // Idling the looper on each poll runs queued main-thread work, and success means a
                // token stored in the DataStore rather than any change on screen.
                shadowOf(Looper.getMainLooper()).idle()
                runBlocking { AppHost.app.dataStore.data.first()[PreferencesKeys.TOKEN] } != null
            }
        }
    }
}
