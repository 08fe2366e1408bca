/*
 * Turns an uncaught coroutine failure into a logged error and a listener callback. The coroutine
 * runtime passes such exceptions to this handler, which logs them under the AuthManager tag and
 * reports them to the listener as a session-start error.
 */
package com.sylatix.ces.common.auth

import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.error.auth.ContextualStartSessionError
import com.sylatix.ces.common.util.logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AuthenticateExceptionHandler(
        key: CoroutineContext.Key<*>,
        private val listener: Listener) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.e(AuthManager.TAG, "startSession error-> ${exception.message}", exception)
        // The exception is wrapped whole, not just its message, so the listener receives the same
        // throwable that was logged.
        listener.onError(ContextualStartSessionError(exception))
    }
}
