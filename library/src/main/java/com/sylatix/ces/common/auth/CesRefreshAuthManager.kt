/*
 * Runs the token refresh as one link of an authentication chain and stops the chain with
 * NullTokenException when the refresh yields null. AuthManager.buildChain assigns next, and an
 * exception thrown here reaches AuthManager's handler, which reports it through onError.
 */
package com.sylatix.ces.common.auth

import app.security.internal.core.token.refresh.RefreshTokenTask
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.error.exception.auth.NullTokenException
import com.sylatix.ces.common.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the access token with its [RefreshTokenTask], off the caller's thread, then hands on.
 */
class CesRefreshAuthManager(
  private val refreshTokenTask: RefreshTokenTask,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AuthChain {
  override var next: AuthChain? = null
  private val tag = CesRefreshAuthManager::class.java.simpleName

  override suspend fun auth(callback: Listener) {
    Logger.d(tag, "Starting refresh token task.")
    // The refresh runs on the injected dispatcher, so tests can pass their own; only a null result
    // takes the throwing branch.
    withContext(dispatcher) { refreshTokenTask.run() } ?: run {
      Logger.e(tag, "Token is null. Throwing exception.")
      throw NullTokenException()
    }
    // Reached only after a non-null refresh result.
    super.auth(callback)
  }

}
