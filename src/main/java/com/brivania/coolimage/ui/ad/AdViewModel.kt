/*
 * Drives the launch screen through three Compose states: the splash ad view, whether the policy
 * dialog shows, and where to go next. initSplash reads the stored ad switch and either skips
 * straight to afterSplash or asks the ad repository for a splash. Both paths end in afterSplash,
 * which clears the ad and then either jumps or shows the policy dialog. Agreeing saves the flag
 * and jumps; refusing ends the process.
 */
package com.brivania.coolimage.ui.ad

import android.content.Context
import android.os.Process
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivania.coolimage.R
import com.brivania.coolimage.repository.AdRepository
import com.brivania.coolimage.repository.DataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The start flow: the splash ad (unless the ad switch is stored off), then the privacy policy
 * until it is agreed, then the guide on the first launch or home.
 */
@HiltViewModel
class AdViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val adRepository: AdRepository,
) : ViewModel() {
    val adViewState = mutableStateOf<View?>(null)
    val policyState = mutableStateOf(false)
    val jumpNextState = mutableStateOf<JumpState>(JumpState.Stay)

    fun initSplash(context: Context) {
        viewModelScope.launch {
            // Nothing may have stored the switch yet: only a stored false turns the splash off.
            if (dataStoreRepository.adSwitch.first() == false) {
                afterSplash()
                return@launch
            }
            // onNext is not a suspend callback, so it starts a new coroutine to run afterSplash.
            adRepository.initialAd(
                context,
                context.getString(R.string.app_name),
                context.getString(R.string.ad_app_id),
                context.getString(R.string.ad_splash_code_id),
                onSuccess = { adViewState.value = it },
                onNext = { viewModelScope.launch { afterSplash() } }
            )
        }
    }

    private suspend fun afterSplash() {
        adViewState.value = null
        if (dataStoreRepository.policyFlagState.first()) jumpNext() else policyState.value = true
    }

    private suspend fun jumpNext() {
        // The first-launch flag is changed before Guide is set, so the guide is chosen on one
        // launch only.
        jumpNextState.value = if (dataStoreRepository.obtainFirstLaunch()) {
            dataStoreRepository.changeFirstLaunch()
            JumpState.Guide
        } else {
            JumpState.Home
        }
    }

    fun agreePolicy() {
        policyState.value = false
        viewModelScope.launch {
            // Saved before jumping, so the next launch skips the dialog.
            dataStoreRepository.updatePolicy(true)
            jumpNext()
        }
    }

    /** The app cannot be used without consent, so refusing ends it. */
    fun refuse() {
        policyState.value = false
        Process.killProcess(Process.myPid())
    }
}
