/*
 * Checks the splash-ad flow of AdViewModel. initSplash loads an ad into adViewState, and when the
 * splash ends the model either raises policyState or moves jumpNextState from Stay to Guide or
 * Home. The first test builds three models in turn over one data store, so the agreement from the
 * first run and the ad switch written later carry over to the next models; its steps must stay in
 * this order. until polls a condition for up to 5 seconds, idling the main looper between checks.
 */
package com.brivania.coolimage.ui.ad

import android.os.Looper
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.brivania.coolimage.MyApplication
import com.brivania.coolimage.repository.AdRepository
import com.brivania.coolimage.repository.DataStoreRepository
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdViewModelTest {
    /**
     * Shared application and DataStoreRepository, so state stored by one model is read by the
     * next.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private val repository = DataStoreRepository(app)

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Each model gets a fresh AdRepository and starts its splash at once.
     */
    private fun newModel() = AdViewModel(repository, AdRepository()).also { it.initSplash(app) }

    @Test
    fun firstLaunchShowsSplashThenPolicyThenGuide_laterLaunchesGoHome() {
        val first = newModel()
        until { first.adViewState.value != null }
        // The splash ends on skip; the policy is asked for before going on.
        ((first.adViewState.value as ViewGroup).getChildAt(0)).performClick()
        until { first.policyState.value }
        // While the policy is being asked for, the ad view is cleared and the jump waits in Stay
        // until agreement.
        assertNull(first.adViewState.value)
        assertEquals(JumpState.Stay, first.jumpNextState.value)
        first.agreePolicy()
        until { first.jumpNextState.value != JumpState.Stay }
        // After agreeing on a first launch, the guide comes next, not home.
        assertEquals(JumpState.Guide, first.jumpNextState.value)

        // Second start: the splash ends by itself, the policy is not asked again, and home follows.
        val second = newModel()
        until { second.adViewState.value != null }
        // Advancing the looper by 4 seconds lets the splash end without a skip.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        until { second.jumpNextState.value != JumpState.Stay }
        assertEquals(JumpState.Home, second.jumpNextState.value)
        assertFalse(second.policyState.value)

        // A stored ad switch that is off skips the splash.
        runBlocking { app.dataStore.edit { it[PreferencesKeys.AD_SWITCH] = false } }
        val third = newModel()
        until { third.jumpNextState.value != JumpState.Stay }
        assertEquals(JumpState.Home, third.jumpNextState.value)
        assertNull(third.adViewState.value)
    }

    @Test
    fun adLoadErrorEndsTheSplash() {
        var next = false
        var shown = false
        // With these arguments the ad load fails: onNext is called and onSuccess is not.
        AdRepository().initialAd(app, "app", "1", "", onSuccess = { shown = true }, onNext = { next = true })
        until { next }
        assertFalse(shown)
    }
}
