/*
 * Acts as a coroutine exception handler for session start: any exception it receives is logged
 * under the AuthManager tag and passed to the listener as a ContextualStartSessionError.
 */
package com.sylatix.ces.common.auth

import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.error.auth.ContextualStartSessionError
import com.sylatix.ces.common.util.logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AuthExceptionHandler(key: CoroutineContext.Key<*>, private val callback: Listener) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.e(AuthManager.TAG, "startSession error-> ${exception.message}", exception)
        // Listener.onError takes a CesError, so the raw Throwable is wrapped before it is
        // reported.
        callback.onError(ContextualStartSessionError(exception))
    }
}
