/*
 * Wraps a Preferences DataStore named by name, opened on the given context with no migrations and
 * a corruption handler that replaces an unreadable file with empty preferences; store is fixed at
 * construction and updateData blocks its caller until the write completes.
 */
package app.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.runBlocking

class DataStoreHolder(context: Context, val name: String) {

    val threadLocal = ThreadLocal<Any?>()

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceMigrations = { emptyList() }
    )

    val store: DataStore<Preferences> = context.dataStore

    fun updateData(transform: (Preferences) -> Preferences) {
        // runBlocking makes the write synchronous, so a call on the main thread stalls it for the
        // disk write.
        runBlocking {
            store.updateData { transform(it) }
        }
    }
}
