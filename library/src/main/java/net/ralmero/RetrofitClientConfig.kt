package net.ralmero

import okhttp3.OkHttpClient

/**
 * Aggregate used to hold parameters involved in "OkHttp" initialization.
 *
 * @param environment Base URL of target environment.
 * @param okHttpClient "OkHttp" client.
 */
data class RetrofitClientConfig(
    val environment: String,
    val okHttpClient: OkHttpClient
)
