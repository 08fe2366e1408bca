package com.sylatix.ces.common.auth

import androidx.annotation.CallSuper
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.util.logging.Logger

/**
 * A generic interface to support chain of command pattern for authentication needs
 *
 * Iterate over AuthChains and return
 * - onSuccess if next is null
 * - onError from any of the possible chains
 *
 */
interface AuthChain : Authenticate {

  /**
   * Set by AuthManager.buildChain. Null marks this link as the last one in the chain.
   */
  var next: AuthChain?

  /**
   * Start authentication through chain. If an error occurs during the execution,
   * the flow is being interrupted and listener::onError(ce: ContextualError) is called
   *
   * @param callback
   */
  @CallSuper
  override suspend fun auth(callback: Listener) {
    // Only the tail link calls onSuccess, so success is reported once, after every earlier link
    // has passed.
    if (next == null) {
      Logger.d("AuthChain", "Auth chain successfully finished.")
      callback.onSuccess()
    } else {
      Logger.d("AuthChain", "Continue iteration")
      next?.auth(callback)
    }
  }
}
