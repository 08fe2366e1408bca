package com.sylatix.ces.common.auth

import android.os.Parcelable

import sdk.core.common.data.auth.token.accessToken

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
 * [coroutineDispatcher] Dispatcher on which the token is fetched and the next auth step is launched
 */
internal class SessionAuthManager(private val sessionManager: SessionManager,
                                  private val idpProvider: IDPProvider<in Parcelable, in Token>,
                                  private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO): AuthChain {
    private val tag = SessionAuthManager::class.java.simpleName

    override var next: AuthChain? = null

    override suspend fun auth(callback: Listener) {
        // Fetched on coroutineDispatcher, which defaults to Dispatchers.IO, so the caller's
        // context is not used for the fetch.
        val token = withContext(coroutineDispatcher) { accessToken.fetchToken() }
        Logger.d(tag, "auth -> token: $token")
        token?.let {
            // Must come before startSession so the provider builds its IDP from this token.
            idpProvider.withToken(it)
            sessionManager.startSession(idpProvider, object: Listener {
                override fun onSuccess() {
                    Logger.d(tag, "Flybits auth success")
                    // onSuccess is not a suspend function, so the suspending default chain step is
                    // launched in a new coroutine on mainScope.
                    DataProvider.mainScope.launch(coroutineDispatcher) {
                        // Hands over to the default chain handling of AuthChain
                        super<AuthChain>@SessionAuthManager.auth(callback)
                    }
                }

                // On failure the chain stops here and next is never reached.
                override fun onError(error: CesError) {
                    Logger.e(tag, error.toString())
                    callback.onError(error)
                }

            })
        } ?: run {
            // A null token is thrown rather than passed to callback, so the caller must catch it.
            Logger.e(tag, "Token is null. Throwing exception.")
            throw NullTokenException()
        }
    }

}
