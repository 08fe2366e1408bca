/*
 * Adapts the Flybits SDK to the SessionManager interface by turning each SDK result callback into
 * calls on the caller's Listener or SessionStatusListener. startSession, stopSession, optIn and
 * optOut all go through one lazily built FlybitsManager instance, and each failure is wrapped in
 * its matching Contextual error type. The context and kernel scopes are added in init, before that
 * instance can be built. verifySessionStatus and setLoggingLevel use static FlybitsManager calls
 * instead, so they never build the instance. Remote push messages are passed on to
 * DataProvider.pushMessageFlow.
 */
package app.session

import android.content.Context
import android.os.Parcelable
import com.flybits.android.kernel.KernelScope
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.commons.library.api.idps.IDP
import com.flybits.commons.library.api.results.callbacks.BasicResultCallback
import com.flybits.commons.library.api.results.callbacks.ConnectionResultCallback
import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.context.ContextScope
import com.sylatix.ces.common.auth.IDPProvider
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.callback.SessionStatusListener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.data.SessionManager
import com.sylatix.ces.common.error.auth.ContextualOptInError
import com.sylatix.ces.common.error.auth.ContextualOptOutError
import com.sylatix.ces.common.error.auth.ContextualStartSessionError
import com.sylatix.ces.common.error.auth.ContextualStopSessionError
import com.sylatix.ces.common.notification.PushManager
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.common.util.logging.LoggingLevel
import com.sylatix.ces.core.configuration.CoreSessionConfiguration
import com.sylatix.ces.core.data.converter.convertToFlybitsLoggingLevel

/**
 * The configuration supplies the project id and the optional gateway URL that are read when
 * manager is first built; context goes to the FlybitsManager builder.
 */
class CoreSessionManager(override val sessionConfiguration: CoreSessionConfiguration, val context: Context) : SessionManager {
    private val tag = CoreSessionManager::class.java.simpleName

    /**
     * This getter has no backing field, so each read builds a new PushManager. Incoming remote
     * messages are logged and published to DataProvider.pushMessageFlow.
     */
    override val pushManager: PushManager
        get() = object : PushManager {
            override fun onNewRemoteMessage(remoteMessage: Parcelable) {
                Logger.d(tag, "pushManager.onNewRemoteMessage")
                DataProvider.pushMessageFlow.publish(remoteMessage)
            }
        }

    /**
     * This runs during construction, so both scopes are already added by the time the lazy manager
     * below runs its builder.
     */
    init {
        //register the Flybits context and kernel scopes
        FlybitsManager.addScope(ContextScope.SCOPE)
        FlybitsManager.addScope(KernelScope.SCOPE)
    }

    /**
     * Built on the first call to startSession, stopSession, optIn or optOut, then reused. The
     * gateway URL is applied only when the configuration has one; otherwise the builder keeps its
     * own setting.
     */
    internal val manager: FlybitsManager by lazy {
        FlybitsManager.Builder(context)
            .setAccount(null)
            .setProjectId(sessionConfiguration.projectId)
            .apply {
                sessionConfiguration.gatewayUrl?.let {
                    setGatewayURL(it)
                }
            }
            .build()
    }

    override fun startSession(idpProvider: IDPProvider<*, *>, callback: Listener) {
        Logger.d(tag, "startSession")
        with(manager) {
            // The unchecked cast means a provider that returns anything other than an IDP throws
            // ClassCastException here, before connect runs and before the callback is used.
            val idp = idpProvider.provide() as IDP
            connect(idp, object: BasicResultCallback {
                override fun onSuccess() {
                    callback.onSuccess()
                }

                override fun onException(exception: FlybitsException) {
                    Logger.e(tag, "startSession", exception)
                    // The start error wraps the whole exception, whereas the stop error below
                    // keeps only its message.
                    callback.onError(ContextualStartSessionError(exception))
                }
            })
        }
    }

    override fun stopSession(logOutCallback: Listener) {
        // The named callback keeps a reference to this manager only so that it can log under the
        // same tag.
        manager.disconnect(StopSessionCallback(this, logOutCallback), true)
    }

    class StopSessionCallback(
        private val sessionManager: CoreSessionManager,
        private val listener: Listener
    ) : BasicResultCallback {

        /**
         * The "stopSession" debug line is written only after a successful disconnect, not when the
         * call begins.
         */
        override fun onSuccess() {
            Logger.d(sessionManager.tag, "stopSession")

            listener.onSuccess()
        }

        override fun onException(exception: FlybitsException) {
            Logger.e(sessionManager.tag, "stopSession", exception)

            // A null exception message becomes an empty string, so the error never gets a null
            // message.
            listener.onError(ContextualStopSessionError(exception.message ?: ""))
        }

    }

    /**
     * The context parameter shadows the constructor's context property, so the status check uses
     * the one passed here.
     */
    override fun verifySessionStatus(context: Context, sessionStatusListener: SessionStatusListener) {
        FlybitsManager.isConnected(context, false, SessionStatusCallback(sessionStatusListener))
    }

    /**
     * Both notConnected and onException map to onStopped, so listeners cannot tell a failed check
     * from a stopped session.
     */
    class SessionStatusCallback(private val sessionStatusListener: SessionStatusListener) : ConnectionResultCallback {

        override fun notConnected() = sessionStatusListener.onStopped()

        override fun onConnected() = sessionStatusListener.onStarted()

        override fun onException(exception: FlybitsException) = sessionStatusListener.onStopped()
    }

    /**
     * A new callback is created for each call; failures are logged with the exception's toString
     * and then wrapped in ContextualOptInError.
     */
    override fun optIn(listener: Listener) {
        val optInCallback = object : BasicResultCallback {
            override fun onException(exception: FlybitsException) {
                Logger.e(tag, exception.toString())
                listener.onError(ContextualOptInError(exception))
            }

            override fun onSuccess() {
                listener.onSuccess()
            }
        }
        manager.optIn(optInCallback)
    }

    /**
     * This mirrors optIn, with failures wrapped in ContextualOptOutError.
     */
    override fun optOut(listener: Listener) {
        val optOutCallback = object : BasicResultCallback {
            override fun onException(exception: FlybitsException) {
                Logger.e(tag, exception.toString())
                listener.onError(ContextualOptOutError(exception))
            }

            override fun onSuccess() {
                listener.onSuccess()
            }
        }
        manager.optOut(optOutCallback)
    }

    /**
     * The call is static on FlybitsManager rather than on manager, so it can be made before any
     * session is started.
     */
    override fun setLoggingLevel(loggingLevel: LoggingLevel) {
        FlybitsManager.setLoggingVerbosity(loggingLevel.convertToFlybitsLoggingLevel())
    }
}
