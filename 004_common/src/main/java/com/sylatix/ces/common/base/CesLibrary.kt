package com.sylatix.ces.common.base

import a.a.a.a.b.a.c as ApiFactory
import a.a.a.a.d.a.a_2 as AccessTokenHolder
import a.a.a.a.d.a.b as AccessToken
import a.a.a.a.d.a.c as TokenStore
import a.a.a.a.d.a.d as TokenAuthenticationExecutor
import a.a.a.a.d.a.e as DefaultTokenExecutor
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.sylatix.ces.common.BuildConfigWrapper
import com.sylatix.ces.common.auth.ChainFactory
import com.sylatix.ces.common.auth.LoginChainFactory
import com.sylatix.ces.common.auth.SignedIDPProvider
import com.sylatix.ces.common.auth.business.objects.TokenSignature
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.data.SessionManager
import com.sylatix.ces.common.error.exception.auth.NotInitializedException
import com.sylatix.ces.common.repository.configuration.base.SessionConfiguration
import com.sylatix.ces.common.scope.ClientCoroutineScope
import com.sylatix.ces.common.scope.DefaultCoroutineScope
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.common.util.logging.LoggingLevel
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.cancelChildren

/**
 * CesLibrary class is responsible to initialize library properly and handle session.
 * It has to be configured before calling any other method.
 */
object CesLibrary {

    lateinit var sessionManager: SessionManager
    internal val TAG: String = CesLibrary::class.java.simpleName

    /**
     * keeps state of configuration information.
     * @param context, the application context
     * @param sessionConfiguration, specifies the configuration information of one session
     * @param loggingLevel, the logging level
     */
    @JvmOverloads
    fun configure(context: Context, sessionConfiguration: SessionConfiguration, loggingLevel: LoggingLevel = LoggingLevel.INFO) {
        Logger.d(TAG, "configure -> initialization started")
        // Must be assigned before loggingLevel is set below, because its setter calls
        // sessionManager and the lateinit property would otherwise throw.
        sessionManager = sessionConfiguration.getSessionManager(context)
        this.loggingLevel = loggingLevel

        // A blank base URL aborts configuration here, after sessionManager and the logging level
        // have already been set.
        if (hasBaseUrl()) {
            DataProvider.mainScope = DefaultCoroutineScope()
            DataProvider.api = ApiFactory.a(context, BuildConfigWrapper.baseUrl())
            // Starts with the default executor. accessTokenFor later builds one bound to a user
            // token.
            AccessTokenHolder.accessToken = AccessToken(
                TokenStore(context, TokenSignature::class.java),
                DefaultTokenExecutor.a()
            )

            Logger.d(TAG, "configure -> initialization finished")
        } else {
            throw RuntimeException("All properties should not be empty")
        }
    }

    /**
     * Starts a session, authenticating with the given chain if no session is running.
     * @param context, the application context
     * @param token, the user's token
     * @param listener, a callback which gets called upon initialization is complete or not, determined by success/failure function call
     * @param authenticationChainFactory, builds the authentication chain
     */
    @JvmOverloads
    fun startSession(
        context: Context,
        token: String,
        listener: Listener,
        authenticationChainFactory: ChainFactory = LoginChainFactory(SignedIDPProvider())
    ) {
        Logger.d(TAG, "startSession")
        // Throws NotInitializedException if configure has not run.
        validateConfiguration()
        sessionManager.verifySessionStatus(
            context,
            SessionStartListener(token, authenticationChainFactory, listener)
        )
    }

    /**
     * This called by the client application when the application is headed to be closed.
     * @param callback a callback which gets called upon clean up is complete or not, determined by success/failure function call
     */
    @JvmOverloads
    fun stopSession(callback: Listener = Listener.DEFAULT) {
        validateConfiguration()
        Logger.d(TAG, "stopSession")
        sessionManager.stopSession(callback)
        // Only the running children are cancelled, so the scope stays usable for later launches.
        DataProvider.mainScope.coroutineContext.cancelChildren()
    }

    /**
     * Binds and attached this scope to the client application. So when you close the app or dependent should die
     *
     * @param lifecycleOwner, the application lifecycle owner
     */
    fun attachToLifecycle(lifecycleOwner: LifecycleOwner) {
        validateConfiguration()

        val previousScope = DataProvider.mainScope
        DataProvider.mainScope = ClientCoroutineScope(lifecycleOwner.lifecycle)
        DataProvider.mainScope.coroutineContext.plus(previousScope.coroutineContext)
    }

    /**
     * Opt-in user into Flybits Software Development Services.
     * @param callback, a callback
     */
    fun optIn(callback: Listener) {
        validateConfiguration()
        sessionManager.optIn(callback)
    }

    /**
     * Opt-out user into Flybits Software Development Services.
     * @param callback, a callback
     */
    fun optOut(callback: Listener) {
        validateConfiguration()
        sessionManager.optOut(callback)
    }

    /**
     * This checks only that sessionManager was assigned, not that the rest of configure completed.
     */
    fun validateConfiguration() {
        if (!::sessionManager.isInitialized)
            throw NotInitializedException()
    }

    /**
     * Write-only: reading always throws UnsupportedOperationException. Setting it requires
     * sessionManager to be initialized.
     */
    var loggingLevel: LoggingLevel
        get() {
            throw UnsupportedOperationException()
        }
        set(value) {
            Logger.setLoggerLevel(value)
            sessionManager.setLoggingLevel(value)
        }

    /**
     * Keeps the current holder's c and pairs it with an executor built from DataProvider.api and
     * the given token. It therefore needs configure to have set the holder first.
     */
    fun accessTokenFor(token: String): AccessToken =
        AccessToken(AccessTokenHolder.accessToken.c, TokenAuthenticationExecutor(DataProvider.api, token))

    /**
     * A URL of only whitespace counts as missing.
     */
    fun hasBaseUrl(): Boolean =
        BuildConfigWrapper.baseUrl().isNotBlank()
}
