/*
 * Names the typed keys kept in the app's preferences DataStore and declares that DataStore, backed
 * by a file named settings, as an extension on every Context.
 */
package com.velrinex.backend.constants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

object PreferencesKeys {
    val POLICY_FLAG = booleanPreferencesKey("policy_flag")
    val AD_SWITCH = booleanPreferencesKey("ad_switch")
    val FIRST_LAUNCH = booleanPreferencesKey("first_launch")
    /**
     * Its absence means no one is signed in, and ContrastBackend sends the token header only when
     * it is present.
     */
    val TOKEN = stringPreferencesKey("token")
}

/** One DataStore for the settings file, whichever name it is reached by. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
