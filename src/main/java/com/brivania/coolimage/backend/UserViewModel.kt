/*
 * Drives the account actions behind the UI: one-tap phone login, password login and registration,
 * sending a verification code with a countdown, password change, logout and account deletion. Each
 * public action launches a coroutine in viewModelScope with handler, calls the lazily obtained
 * backend, and publishes progress to a DialogState flow or to _handlerMessageState. A successful
 * login or registration writes the returned token into the preferences DataStore. obtainLoginState
 * reports signed-in while that token key exists, so logout and deleteAccount sign out by removing
 * it.
 */
package com.brivania.coolimage.backend

import android.app.Application
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.velrinex.backend.ContrastBackend
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.getDataStore
import com.velrinex.backend.entity.response.LoginResponseData
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.brivania.coolimage.R
import com.brivania.coolimage.backend.ui.DialogState
import com.brivania.coolimage.base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import mu.KLogger
import mu.KotlinLogging

class UserViewModel @Inject constructor(private val application: Application) :
    BaseViewModel() {

    /**
     * Held from the start of a send until the send fails or the countdown ends, so repeated taps
     * in that window do nothing.
     */
    private val sendCodeMutex = Mutex()

    /**
     * Obtained on first use, so no backend instance is fetched until an action needs one.
     */
    private val backend by lazy {
        ContrastBackend.getInstance(application)
    }
    override val logger: KLogger
        get() = KotlinLogging.logger {}

    /**
     * Set up once, on first access, with the SDK info and the black bars, back icon and 64 by 64
     * logo, before oneKeyLogin installs a listener or requests a token.
     */
    private val phoneNumberAuthHelper: PhoneNumberAuthHelper by lazy {
        val helper = PhoneNumberAuthHelper.getInstance(application, null)
        helper.setAuthSDKInfo(
            "YOUR_AUTH_SDK_SECRET"
        )
        val config = AuthUIConfig.Builder()
            .setStatusBarColor(Color.BLACK)
            .setNavColor(Color.BLACK)
            .setNavReturnImgDrawable(
                AppCompatResources.getDrawable(
                    application,
                    R.drawable.ic_baseline_arrow_back
                )
            )
            .setLogoImgDrawable(AppCompatResources.getDrawable(application, R.drawable.ic_launcher))
            .setLogoWidth(64)
            .setLogoHeight(64)
            .create()
        helper.setAuthUIConfig(config)
        helper
    }

    /**
     * Each dialog flow starts at Dismiss, and actions move it through Processing to Success or
     * Fail.
     */
    private val _registerState = MutableStateFlow<DialogState>(DialogState.Dismiss)
    private val _loginState = MutableStateFlow<DialogState>(DialogState.Dismiss)
    /**
     * Seconds left before another code may be sent; it stays 0 until the first successful send.
     */
    private val _codeTimes = MutableStateFlow<Int>(0)
    private val _changeState = MutableStateFlow<DialogState>(DialogState.Dismiss)

    /**
     *  注销账号的状态
     */
    val deleteAccountState = MutableStateFlow(false)

    /**
     * Typed as mutable, so observers can also write the state, not only read it.
     */
    val registerState: MutableStateFlow<DialogState>
        get() = _registerState

    val loginState: MutableStateFlow<DialogState>
        get() = _loginState

    val codeTimes: StateFlow<Int>
        get() = _codeTimes

    val changeState: MutableStateFlow<DialogState>
        get() = _changeState

    /**
     * 一键登录功能的实现
     */
    fun oneKeyLogin() {
        // The listener is installed before the environment check and the token request below, so
        // their results reach it.
        phoneNumberAuthHelper.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(result: String?) {
                if (result == null) return
                try {
                    val ret = TokenRet.fromJson(result)
                    // Only code "600000" hands a token to the backend; "600001" is only logged,
                    // and any other code is ignored.
                    if ("600001" == ret.code) {
                        logger.info { "唤起授权页成功：$result" }
                    }
                    if ("600000" == ret.code) {
                        logger.info { "获取token成功" }
                        val loginToken = ret.token
                        oneKeyLoginToBackend(loginToken)
                    }
                } catch (e: Throwable) {
                    logger.error { e.toString() }
                }
            }

            override fun onTokenFailed(message: String?) {
                val ret = TokenRet.fromJson(message)
                logger.error { "onTokenFailed--$ret" }
                if ("700001" == ret.code) {
                }
            }

        })
        phoneNumberAuthHelper.checkEnvAvailable(2)
        // The result comes back later through the listener above, not as a return value.
        phoneNumberAuthHelper.getLoginToken(application, 5000)
    }

    private fun oneKeyLoginToBackend(token: String) {
        // Unlike login, loginState is not set to Processing first, so it goes straight to Success
        // or Fail.
        viewModelScope.launch(handler) {
            val response = backend.oneClickLogin(token)
            // The login page is closed after the backend answers, whether or not login succeeded.
            phoneNumberAuthHelper.quitLoginPage()

            // A successful answer logs the user in the way login() does.
            finishLogin(response)
        }
    }


    fun register(mobile: String, password: String) {
        viewModelScope.launch(handler) {
            _registerState.value = DialogState.Processing
            val response = backend.register(mobile, password)
            // The cast accepts null data, so an answer without data gives a null token and takes
            // the Fail branch.
            val responseData = response.data as LoginResponseData?
            val token = responseData?.token
            // Success needs both the flag and a token; a success flag with no token is still
            // reported as Fail with the answer's message.
            if (response.success && token != null) {
                _registerState.value = DialogState.Success
                // The state turns Success before this write completes, so obtainLoginState may
                // switch to true slightly later.
                getDataStore(application).edit {
                    it[PreferencesKeys.TOKEN] = token
                }
            } else {
                _registerState.value = DialogState.Fail(response.message)
            }
        }
    }

    fun login(mobile: String, password: String) {
        viewModelScope.launch(handler) {
            _loginState.value = DialogState.Processing
            val response = backend.login(mobile, password)
            finishLogin(response)
        }
    }

    /** Stores the answer's token and reports success, or reports the answer's message. */
    private suspend fun finishLogin(response: ContrastBackend.Response) {
        val responseData = response.data as LoginResponseData?
        val token = responseData?.token
        // Same rule as register, but it writes _loginState, which both password and one-tap login
        // share.
        if (response.success && token != null) {
            _loginState.value = DialogState.Success
            getDataStore(application).edit {
                it[PreferencesKeys.TOKEN] = token
            }
        } else {
            _loginState.value = DialogState.Fail(response.message)
        }
    }

    fun sendCode(mobile: String) {
        viewModelScope.launch(handler) {
            // A call during a send or countdown returns at once without contacting the backend.
            if (sendCodeMutex.isLocked) return@launch
            sendCodeMutex.lock()
            val response = backend.sendCode(mobile)
            // On failure the lock is freed at once and no countdown starts, so the user can retry
            // immediately.
            if (!response.success) {
                _handlerMessageState.value = response.message
                sendCodeMutex.unlock()
                return@launch
            }
            _handlerMessageState.value = "发送成功"
            // Emits 60, 59, … 0, which is 61 values one second apart, so codeTimes reaches 0 after
            // about 60 seconds and the lock is freed about a second later.
            for (i in 60 downTo 0) {
                _codeTimes.value = i
                delay(1000)
            }
            sendCodeMutex.unlock()
        }
    }

    /**
     * 通过验证码修改密码
     */
    fun changePassword(mobile: String, code: String, password: String) {
        viewModelScope.launch(handler) {
            _changeState.value = DialogState.Processing
            val response = backend.changePassword(mobile, code, password)
            // Both outcomes also post a message through _handlerMessageState, besides setting
            // _changeState.
            if (response.success) {
                _handlerMessageState.value = "修改成功"
                _changeState.value = DialogState.Success
            } else {
                _handlerMessageState.value = response.message
                _changeState.value = DialogState.Fail(response.message)
            }
        }
    }

    /**
     * 获取登录状态
     */
    fun obtainLoginState(): Flow<Boolean> {
        // Emits again whenever the stored preferences change, so removing the token in logout or
        // deleteAccount turns it false with no further call.
        return getDataStore(application).data.map {
            it[PreferencesKeys.TOKEN] != null
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Only the stored token is removed; the backend is not called.
        viewModelScope.launch(handler) {
            getDataStore(application).edit {
                it.remove(PreferencesKeys.TOKEN)
            }
        }
    }

    /**
     * 删除账号
     */
    fun deleteAccount() {
        viewModelScope.launch(handler) {
            val response = backend.deleteAccount()
            // If the backend reports failure, the token is kept and the user stays signed in.
            if (response.success) {
                getDataStore(application).edit {
                    it.remove(PreferencesKeys.TOKEN)
                }
            }
            // Emitted after either outcome, so true means only that the request finished, not that
            // the account was deleted.
            deleteAccountState.emit(true)
        }
    }
}
