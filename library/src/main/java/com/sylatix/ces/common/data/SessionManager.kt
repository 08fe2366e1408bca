package com.sylatix.ces.common.data

import android.content.Context
import com.sylatix.ces.common.auth.IDPProvider
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.callback.SessionStatusListener
import com.sylatix.ces.common.notification.PushManager
import com.sylatix.ces.common.repository.configuration.base.SessionConfiguration
import com.sylatix.ces.common.util.logging.LoggingLevel

/**
 * Session lifecycle contract. startSession takes any IDPProvider; it already holds its token.
 */
interface SessionManager {

    /**
     * Start the session
     *
     * @param idpProvider IDP provider for the access token
     * @param callback Listener for sdk events
     */
    fun startSession(idpProvider: IDPProvider<*, *>, callback: Listener)

    /**
     * Stop session and flush the data
     *
     * @param logOutCallback Callback for logging out
     */
    fun stopSession(logOutCallback: Listener)

    /**
     * Verify session status and initiate callback
     */
    fun verifySessionStatus(context: Context, sessionStatusListener: SessionStatusListener)

    /**
     * Opt in to SDK
     */
    fun optIn(listener: Listener)

    /**
     * Opt out from SDK
     */
    fun optOut(listener: Listener)

    /**
     * Method to set logging level
     */
    fun setLoggingLevel(loggingLevel: LoggingLevel)

    /**
     * Read-only to callers, though an implementation may still return a computed or changing
     * value.
     */
    val sessionConfiguration: SessionConfiguration
    val pushManager: PushManager
}
