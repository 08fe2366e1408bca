package com.sylatix.ces.common.auth

import com.sylatix.ces.common.callback.Listener

/**
 * A generic interface to support authentication needs
 *
 */
interface Authenticate {

  /**
   * Start authentication. If an error occurs during the execution,
   * the flow is being interrupted and listener::onError(ce: ContextualError) is called
   *
   * @param callback
   */
  suspend fun auth(callback: Listener)
}
