/*
 * Keeps a few app flags in the preferences DataStore through one app-wide instance. The two
 * properties are flows that emit again whenever stored preferences change, while the suspend
 * functions read one snapshot with first() or write through edit.
 */
package com.brivania.coolimage.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class DataStoreRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * An unset key reads as false, so this stays false until updatePolicy stores a value.
     */
    val policyFlagState = context.dataStore.data.map { preferences ->
        preferences[PreferencesKeys.POLICY_FLAG] ?: false
    }

    /**
     * No default here: it emits null while the key is unset, whereas obtainAdSwitch treats that as
     * false.
     */
    val adSwitch = context.dataStore.data.map { preferences ->
        preferences[PreferencesKeys.AD_SWITCH]
    }

    suspend fun updatePolicy(policy: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.POLICY_FLAG] = policy
        }
    }

    // Polls every 100 ms and only returns once the ad switch is enabled.
    suspend fun obtainAdSwitch(): Boolean {
        delay(100)
        var switchOn = context.dataStore.data.first().let {
            (it[PreferencesKeys.AD_SWITCH] ?: false)
        }
        // The loop exits only on true, so the result is always true; delay keeps the wait
        // cancellable by the caller's coroutine.
        while (!switchOn) {
            delay(100)
            switchOn = context.dataStore.data.first().let {
                (it[PreferencesKeys.AD_SWITCH] ?: false)
            }
        }
        return switchOn
    }

    suspend fun obtainFirstLaunch(): Boolean {
        return context.dataStore.data.first().let {
            // An unset key counts as a first launch, so this returns true until changeFirstLaunch
            // stores false.
            it[PreferencesKeys.FIRST_LAUNCH] ?: true
        }
    }

    suspend fun changeFirstLaunch() {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.FIRST_LAUNCH] = false
        }
    }
}
