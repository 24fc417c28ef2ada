/*
 * Wraps a single Preferences DataStore file named data behind a lateinit singleton and exposes
 * only int reads and writes by string key. The share tests store and read the sharedNum count
 * through it.
 */
package com.selralia.xk.common.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.first

/**
 * The app's stored values, in one DataStore of Preferences. init runs once, from the Application.
 */
object DataRepository {
    /**
     * Calling preferencesDataStore() before init throws, because this lateinit is still unset.
     */
    private lateinit var preferencesDataStore: PreferencesDataStore

    fun init(context: Context) {
        preferencesDataStore = PreferencesDataStore(
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("data") }
        )
    }

    fun preferencesDataStore() = preferencesDataStore

    class PreferencesDataStore(private val dataStore: DataStore<Preferences>) {
        /**
         * 0 when the key was never stored.
         */
        suspend fun getInt(key: String) = dataStore.data.first()[intPreferencesKey(key)] ?: 0

        suspend fun putInt(key: String, value: Int) {
            // edit applies the change atomically and suspends until it is written, so a getInt
            // after it sees the new value.
            dataStore.edit { it[intPreferencesKey(key)] = value }
        }
    }
}
