// Stand-in for the Flybits SDK's sign-in service (not served by any registry here): it keeps one
// session in memory, opened by connect with an IDP that carries its credentials.
package com.flybits.commons.library.api

import android.content.Context
import com.flybits.commons.library.api.idps.IDP
import com.flybits.commons.library.api.idps.OAuthIDP
import com.flybits.commons.library.api.idps.SignedIDP
import com.flybits.commons.library.api.results.callbacks.BasicResultCallback
import com.flybits.commons.library.api.results.callbacks.ConnectionResultCallback
import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.commons.library.logging.VerbosityLevel

class FlybitsManager private constructor(val projectId: String?, val gatewayUrl: String?) {

    fun connect(idp: IDP, callback: BasicResultCallback) {
        val reason = when (idp) {
            is SignedIDP -> if (idp.token.isNullOrBlank() || idp.signature.isNullOrBlank()) "Signed IDP needs a token and a signature" else null
            is OAuthIDP -> if (idp.token.isBlank()) "OAuth IDP needs a token" else null
            else -> "Unsupported IDP"
        }
        if (reason != null) {
            callback.onException(FlybitsException(reason))
        } else {
            session = idp
            callback.onSuccess()
        }
    }

    fun disconnect(callback: BasicResultCallback, clearAll: Boolean) = whenConnected(callback) { session = null }

    fun optIn(callback: BasicResultCallback) = whenConnected(callback) { optedIn = true }

    fun optOut(callback: BasicResultCallback) = whenConnected(callback) { optedIn = false }

    private fun whenConnected(callback: BasicResultCallback, action: () -> Unit) {
        if (session == null) {
            callback.onException(FlybitsException("No session is connected"))
        } else {
            action()
            callback.onSuccess()
        }
    }

    class Builder(private val context: Context) {
        private var projectId: String? = null
        private var gatewayUrl: String? = null

        fun setAccount(account: Any?) = this

        fun setProjectId(projectId: String) = apply { this.projectId = projectId }

        fun setGatewayURL(gatewayUrl: String) = apply { this.gatewayUrl = gatewayUrl }

        fun build() = FlybitsManager(projectId, gatewayUrl)
    }

    companion object {
        /** The connected session's IDP, or null. */
        @JvmStatic
        var session: IDP? = null

        @JvmStatic
        var optedIn = false
            private set

        @JvmStatic
        val scopes = linkedSetOf<String>()

        @JvmStatic
        var verbosity: VerbosityLevel? = null
            private set

        @JvmStatic
        fun addScope(scope: String) {
            scopes.add(scope)
        }

        @JvmStatic
        fun isConnected(context: Context, forceCheck: Boolean, callback: ConnectionResultCallback) =
            if (session != null) callback.onConnected() else callback.notConnected()

        @JvmStatic
        fun setLoggingVerbosity(level: VerbosityLevel) {
            verbosity = level
        }
    }
}
