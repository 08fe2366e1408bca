package com.sylatix.ces.common.auth

import app.security.client.ApiHolder

import com.sylatix.ces.common.auth.business.objects.Token
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.data.SessionManager
import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.error.exception.auth.NullTokenException
import com.sylatix.ces.common.util.logging.Logger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Responsible for performing 2 major actions and supervising the smooth transition between both, based on outcome:
 * 1. Performs a session authorization/authentication...
 * 2. ... and starts a new session.
 *
 * [sessionManager] Manager handling the Session-related workflows
 * [idpProvider] IDP (Identity Provider) object depending on which identity provider is being used
 * [dispatcher] Dispatcher on which the token is fetched and the next auth step is launched
 */
internal class SessionAuthManager(private val sessionManager: SessionManager,
                                  private val idpProvider: IDPProvider<*, *>,
                                  internal val dispatcher: CoroutineDispatcher = Dispatchers.IO): AuthChain {
    internal val TAG = SessionAuthManager::class.java.simpleName

    override var next: AuthChain? = null

    override suspend fun auth(callback: Listener) {
        // Fetched on dispatcher, which defaults to Dispatchers.IO, so the caller's
        // context is not used for the fetch.
        val token = withContext(dispatcher) { ApiHolder.accessToken.getToken() }
        Logger.d(TAG, "auth -> token received: ${token != null}")
        token?.let {
            // Must come before startSession so the provider builds its IDP from this token.
            @Suppress("UNCHECKED_CAST")
            (idpProvider as IDPProvider<*, Token>).withToken(it)
            sessionManager.startSession(idpProvider, object: Listener {
                override fun onSuccess() {
                    Logger.d(TAG, "Flybits auth success")
                    // onSuccess is not a suspend function, so the suspending default chain step is
                    // launched in a new coroutine on mainScope.
                    DataProvider.mainScope.launch(dispatcher) {
                        // Hands over to the default chain handling of AuthChain
                        handOn(callback)
                    }
                }

                // On failure the chain stops here and next is never reached.
                override fun onError(error: CesError) {
                    Logger.e(TAG, error.toString())
                    callback.onError(error)
                }

            })
        } ?: run {
            // A null token is thrown rather than passed to callback, so the caller must catch it.
            Logger.e(TAG, "Token is null. Throwing exception.")
            throw NullTokenException()
        }
    }

    /**
     * Hands on to the next link, or reports success when this is the last one.
     */
    internal suspend fun handOn(callback: Listener) = super<AuthChain>.auth(callback)

}
