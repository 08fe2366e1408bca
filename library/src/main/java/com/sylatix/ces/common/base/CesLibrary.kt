package com.sylatix.ces.common.base

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import app.security.api.ApiBuilder
import app.security.client.ApiHolder
import app.security.client.AccessTokenRepository
import app.security.client.LocalTokenRepository
import app.security.client.RemoteTokenRepository
import app.security.client.TokenRepository
import com.sylatix.ces.common.BuildConfigWrapper
import com.sylatix.ces.common.auth.AuthManager
import com.sylatix.ces.common.auth.ChainFactory
import com.sylatix.ces.common.auth.LoginChainFactory
import com.sylatix.ces.common.auth.SignedIDPProvider
import com.sylatix.ces.common.auth.business.objects.TokenSignature
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.callback.SessionStatusListener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.data.SessionManager
import com.sylatix.ces.common.error.exception.auth.NotInitializedException
import com.sylatix.ces.common.repository.configuration.base.SessionConfiguration
import com.sylatix.ces.common.scope.ClientCoroutineScope
import com.sylatix.ces.common.scope.DefaultCoroutineScope
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.common.util.logging.LoggingLevel
import kotlinx.coroutines.cancelChildren

@Keep
object CesLibrary {

    internal val TAG = CesLibrary::class.java.simpleName
    lateinit var sessionManager: SessionManager

    /**
     * Write-only: reading always throws UnsupportedOperationException. Setting it before configure
     * throws, because the setter uses sessionManager.
     */
    var loggingLevel: LoggingLevel
        get() = throw UnsupportedOperationException()
        set(loggingLevel) {
            Logger.loggerLevel = loggingLevel
            sessionManager.setLoggingLevel(loggingLevel)
        }

    /**
     * Keeps the local repository that configure installed and adds a remote one built with the
     * caller's token, so configure must have run first.
     */
    fun accessTokenFor(token: String) = AccessTokenRepository(
        ApiHolder.accessToken.localRepository, remoteTokenRepository(token)
    )

    /**
     * Reads DataProvider.api, which configure assigns.
     */
    private fun remoteTokenRepository(token: String) = RemoteTokenRepository(
        DataProvider.api, token
    )

    private fun localTokenRepository(context: Context) = LocalTokenRepository(
        context, TokenSignature::class.java
    )

    /**
     * Configuration counts as usable only when the base URL has at least one non-whitespace
     * character.
     */
    fun hasBaseUrl(): Boolean {
        return BuildConfigWrapper.baseUrl().isNotBlank()
    }

    private fun cancel() {
        // cancelChildren stops running jobs but leaves the scope active, so a later startSession
        // can still launch work in it.
        DataProvider.mainScope.coroutineContext.cancelChildren()
    }

    /**
     * Library initialization
     *
     * @param context              application context
     * @param sessionConfiguration session configuration (service configuration)
     * @param loggingLevel         logging level
     */
    @JvmOverloads
    fun configure(
        context: Context,
        sessionConfiguration: SessionConfiguration,
        loggingLevel: LoggingLevel = LoggingLevel.INFO
    ) {
        Logger.d(TAG, "configure -> initialization started")
        // sessionManager has to be assigned before the logging level is set, because the
        // loggingLevel setter calls into it.
        sessionManager = sessionConfiguration.getSessionManager(context)
        CesLibrary.loggingLevel = loggingLevel
        if (hasBaseUrl()) {
            DataProvider.mainScope = DefaultCoroutineScope()
            DataProvider.api = ApiBuilder.createApi(context, BuildConfigWrapper.baseUrl())
            // Starts with TokenRepository.EMPTY as remote (no user token yet). startSession swaps
            // this repository for a token-specific one when it has to authenticate.
            ApiHolder.accessToken = AccessTokenRepository(
                localTokenRepository(context),
                TokenRepository.EMPTY
            )
            Logger.d(TAG, "configure -> initialization finished")
        } else {
            // Reached when the base URL is blank.
            throw RuntimeException("All properties should not be empty")
        }
    }

    /**
     * Starts a session; if no session is running, the authentication chain is executed
     *
     * @param context                    application context
     * @param token                      access token used for the remote token repository
     * @param listener                   failure or success callback (session has been started or failed with error)
     * @param authenticationChainFactory authentication chain factory (client can create his own authentication flow, If session has been started, this chain will not be executed)
     */
    @JvmOverloads
    fun startSession(
        context: Context,
        token: String,
        listener: Listener,
        authenticationChainFactory: ChainFactory = LoginChainFactory(SignedIDPProvider())
    ) {
        Logger.d(TAG, "startSession")
        validateConfiguration()
        // The chain is built and run only if the session manager reports the session as stopped. A
        // running session goes straight to listener.onSuccess.
        sessionManager.verifySessionStatus(
            context,
            SessionStartListener(
                token,
                authenticationChainFactory,
                listener
            )
        )
    }

    /**
     * Stops the session and cancels the running coroutines
     *
     * @param callback callback with executed event
     */
    @JvmOverloads
    fun stopSession(callback: Listener = Listener.DEFAULT) {
        validateConfiguration()
        Logger.d(TAG, "stopSession")
        sessionManager.stopSession(callback)
        // Pending work is cancelled after the session manager has been asked to stop.
        cancel()
    }

    /**
     * Replaces the library's main coroutine scope with one bound to the client's lifecycle
     *
     * @param lifecycleOwner this is Lifecycle instance which will provide lifecycle state to library
     */
    fun attachToLifecycle(lifecycleOwner: LifecycleOwner) {
        validateConfiguration()
        val mainScope = DataProvider.mainScope
        // Later authentication and cancel() calls use this lifecycle-bound scope instead of the
        // previous one.
        DataProvider.mainScope = ClientCoroutineScope(lifecycleOwner.lifecycle)
        DataProvider.mainScope.coroutineContext.plus(mainScope.coroutineContext)
    }

    /**
     * Opts the user in
     *
     * @param callback callback with executed event
     */
    fun optIn(callback: Listener) {
        validateConfiguration()
        sessionManager.optIn(callback)
    }

    /**
     * Opts the user out
     *
     * @param callback callback with executed event
     */
    fun optOut(callback: Listener) {
        validateConfiguration()
        sessionManager.optOut(callback)
    }

    /**
     * Validate that library has been configured
     */
    fun validateConfiguration() {
        // Only sessionManager is checked. It is set at the start of configure.
        if (!::sessionManager.isInitialized) {
            throw NotInitializedException()
        }
    }

    /**
     * Reacts to the session status: reports success when a session is running, otherwise authenticates
     *
     * @property token             token used for the remote token repository
     * @property chainFactory      authentication chain factory
     * @property listener          failure or success callback (session has been started or failed with error)
     */
    private class SessionStartListener(
        private val token: String,
        private val chainFactory: ChainFactory,
        private val listener: Listener
    ) : SessionStatusListener {

        override fun onStarted() {
            Logger.d(TAG, "SessionStatusListener.onStarted")
            listener.onSuccess()
        }

        override fun onStopped() {
            Logger.d(TAG, "SessionStatusListener.onStopped")
            // The token repository is replaced before authenticating, so the chain uses the token
            // given to startSession.
            ApiHolder.accessToken = accessTokenFor(token)
            AuthManager.authenticate(chainFactory.buildChain(), listener, DataProvider.mainScope)
        }
    }
}
