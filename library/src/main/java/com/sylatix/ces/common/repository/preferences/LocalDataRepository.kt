package com.sylatix.ces.common.repository.preferences

/**
 * Stores data locally using SharedPreference service.
 */
interface LocalDataRepository {

    /**
     * data is nullable; the SharedPreferences implementation turns a null into removal of the key.
     */
    fun setData(key: String, data: String?)
    fun getData(key: String): String?
}
