package com.velrinex.backend.constants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The Java-style name of [dataStore], kept in its own file so the two JVM names do not clash. */
fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
