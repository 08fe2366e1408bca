/*
 * Builds a Retrofit SessionApi client whose HTTPS connections trust the certificates that
 * LocalCAsKeyStore loads from the app's assets. That one key store feeds two things: the trust
 * manager handed to OkHttp, and KeyStoreSocketFactory, which limits sockets to the TLS protocols
 * named by BuildConfigWrapper. A body-logging interceptor is added only in debug builds at INFO
 * log level. The finished OkHttp client and base URL go through RetrofitClientConfig into
 * Retrofit, which uses a lenient Gson converter.
 */
package app.security.api

import android.content.Context
import com.google.gson.GsonBuilder
import com.sylatix.ces.common.BuildConfigWrapper
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.common.util.logging.LoggingLevel
import net.ralmero.KeyStoreSocketFactory
import net.ralmero.LocalCAsKeyStore
import net.ralmero.RetrofitClientConfig
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Use-case to create a dedicated [API client][SessionApi].
 */
object ApiBuilder {

    private val TAG: String = ApiBuilder::class.java.simpleName

    /**
     * @param context Android platform context.
     * @param environment Base URL of the target environment.
     *
     * @return Dedicated API client built with OkHttp3.
     */
    fun createApi(context: Context, environment: String): SessionApi {

        val builder = OkHttpClient.Builder()
        // Any exception during TLS setup is caught and logged, so a client is still built. That
        // covers reading assets, loading the key store and the check below. In that case OkHttp
        // keeps its default TLS settings.
        try {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            val keyStore = LocalCAsKeyStore.loadKeyStore(context.assets)
            trustManagerFactory.init(keyStore)

            val trustManagers = trustManagerFactory.trustManagers
            // OkHttp's sslSocketFactory(factory, trustManager) takes a single X509TrustManager.
            // Any other result throws IllegalStateException here, which the catch below logs.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected default trust managers:" + trustManagers.contentToString()
            }

            val trustManager = trustManagers[0] as X509TrustManager
            // The socket factory and this trust manager both come from the same key store, so the
            // trust OkHttp applies matches the trust the sockets enforce.
            builder.sslSocketFactory(
                KeyStoreSocketFactory.createSocketFactory(
                    BuildConfigWrapper.tlsProtocols(),
                    keyStore
                ), trustManager
            )
        } catch (e: Exception) {
            Logger.e(TAG, "getOkHttpClient", e)
        }

        // Install an HTTP logging interceptor.
        if (BuildConfigWrapper.isDebug() && Logger.loggerLevel == LoggingLevel.INFO) {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logger)
        }

        val clientConfig = RetrofitClientConfig(environment, builder.build())
        // Lenient mode lets the converter accept JSON that strict Gson parsing would reject.
        val gson = GsonBuilder().setLenient().create()

        // Retrofit rejects a base URL that has path segments but does not end in "/".
        val retrofit = Retrofit.Builder()
            .baseUrl(clientConfig.environment)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(clientConfig.okHttpClient)
            .build()

        return retrofit.create(SessionApi::class.java)
    }
}
