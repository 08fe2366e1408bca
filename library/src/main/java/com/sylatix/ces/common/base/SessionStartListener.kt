/*
 * Reacts to session status for one token: a stopped session sets the client access token and
 * starts authentication, while a started session reports success at once.
 */
package com.sylatix.ces.common.base

import app.security.client.ApiHolder
import com.sylatix.ces.common.auth.AuthManager
import com.sylatix.ces.common.auth.ChainFactory
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.callback.SessionStatusListener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.util.logging.Logger

class SessionStartListener(
    private val token: String,
    private val authenticationChainFactory: ChainFactory,
    private val listener: Listener
): SessionStatusListener {

    /**
     * this called when the session stopped
     */
    override fun onStopped() {
        Logger.d(CesLibrary.TAG, "SessionStatusListener.onStopped")
        // This assignment comes before authenticate, so ApiHolder holds the access token for this
        // token when authentication begins.
        ApiHolder.accessToken = CesLibrary.accessTokenFor(token)
        // A fresh chain is built on every onStopped call, and the same listener gets the
        // authentication outcome.
        AuthManager.authenticate(authenticationChainFactory.buildChain(), listener, DataProvider.mainScope)
    }

    /**
     * this called when the session started
     */
    override fun onStarted() {
        Logger.d(CesLibrary.TAG, "SessionStatusListener.onStarted")
        listener.onSuccess()
    }
}
