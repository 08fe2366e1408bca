package com.sylatix.ces.common.auth

import app.security.internal.core.token.refresh.RefreshTokenTask
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.util.logging.Logger

/**
 * refreshTokenTask is only a constructor parameter and is never stored.
 */
class CesRefreshAuthManager(refreshTokenTask: RefreshTokenTask) : AuthChain {
  override var next: AuthChain? = null
  private val tag = CesRefreshAuthManager::class.java.simpleName

  override suspend fun auth(callback: Listener) {
    Logger.d(tag, "Starting refresh token task.")
    null!!
  }

}
