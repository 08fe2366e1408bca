/*
 * Implements LocalDataRepository as string key-value storage in one private SharedPreferences file
 * named after this class's package, logging each key read or written but never the value.
 */
package com.sylatix.ces.common.repository.preferences

import android.content.Context
import android.content.SharedPreferences
import com.sylatix.ces.common.util.logging.Logger

abstract class SharedPreferencesDataRepository(context: Context) : LocalDataRepository {
    companion object {
        val DB_NAME = SharedPreferencesDataRepository::class.java.`package`?.name
    }

    private val tag: String = SharedPreferencesDataRepository::class.java.simpleName
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            DB_NAME,
            Context.MODE_PRIVATE
        )
    }

    override fun getData(key: String): String? {
        sharedPreferences.getString(key, null).let { data ->
            Logger.d(tag, "getData -> key: $key")
            return data
        }
    }

    override fun setData(key: String, data: String?) {
        Logger.d(tag, "setData -> key: $key")
        // apply writes to disk asynchronously but updates memory at once, so a following getData
        // sees the new value; a null value removes the key.
        sharedPreferences
            .edit()
            .putString(key, data)
            .apply()
    }
}
