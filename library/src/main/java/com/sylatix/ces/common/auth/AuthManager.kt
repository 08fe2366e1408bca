package com.sylatix.ces.common.auth

import androidx.annotation.CallSuper
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.error.auth.ContextualStartSessionError
import com.sylatix.ces.common.util.logging.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An object class that specialises on running any authentication
 * various steps in a chain-manner. Each step needs to implement the AuthChain interface
 * which ensures agreement on specific pattern
 */
object AuthManager {

  internal val TAG = AuthManager::class.java.simpleName

  /**
   * Authenticates through the given chain.
   * @param callback The callback that handles the response.
   */
  @CallSuper
  fun authenticate(
    chain: List<AuthChain>,
    callback: Listener,
    coroutineScope: CoroutineScope
  ) {
    Logger.d(TAG, "startSession -> iterate chain")

    // An exception thrown by any link stops the remaining links and is reported through onError,
    // wrapped in ContextualStartSessionError.
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
      Logger.d(TAG, "startSession error-> ${exception.message}")
      callback.onError(ContextualStartSessionError(exception))
    }

    coroutineScope.launch(exceptionHandler) {
      // Built inside launch, so an empty list's failure also reaches onError.
      val authChain = buildChain(chain)
      authChain.auth(callback)
    }
  }

  /**
   * Links each element to the next one and returns the head. For [A, B, C]: A.next=B, B.next=C,
   * C.next=null, and A is returned. An empty list throws IndexOutOfBoundsException.
   */
  fun buildChain(chain: List<AuthChain>): AuthChain {
    Logger.d(TAG, "buildChain")
    chain.forEachIndexed { index, authChain ->
      authChain.next = if (index < chain.indices.last) chain[index + 1] else null
    }
    return chain[0]
  }

}
