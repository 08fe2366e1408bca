package com.sylatix.ces.common.auth

import app.security.client.ApiHolder
import app.security.client.TokenRepository
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.error.exception.auth.NullTokenException
import com.sylatix.ces.common.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A class that is being responsible about
 * acquiring JWT token
 */
class CesAuthManager(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : AuthChain {

  /**
   * Assigned by AuthManager.buildChain.
   */
  override var next: AuthChain? = null

  private val tag = CesAuthManager::class.java.simpleName

  /**
   * Start authentication through chain. If an error occurs during the execution,
   * the flow is being interrupted and listener::onError(ce: ContextualError) is called
   *
   * @param callback
   */
  override suspend fun auth(callback: Listener) {
    val tokenRepository: TokenRepository = ApiHolder.accessToken
    // The token is fetched on the dispatcher, which is Dispatchers.IO by default, so the call
    // stays off the caller's thread.
    val clientToken = withContext(dispatcher) {
      Logger.d(tag, "Get JWT token")
      tokenRepository.getToken()
    }

    // A null token throws, which stops the chain before any later link runs.
    clientToken ?: run {
      Logger.e(tag, "Token is null. Throwing exception.")
      throw NullTokenException()
    }

    Logger.d(tag, "JWT token received")
    // Passes control to the next link, or calls onSuccess if this is the last link.
    super.auth(callback)
  }
}
