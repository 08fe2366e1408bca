/*
 * Lists the login steps in run order: CesAuthManager fetches the JWT token, then
 * SessionAuthManager gets idpProvider.
 */
package com.sylatix.ces.common.auth

import com.sylatix.ces.common.base.CesLibrary

class LoginChainFactory(private val idpProvider: IDPProvider<*, *>) : ChainFactory {

  override fun buildChain(): List<AuthChain> {
    return arrayListOf(
      CesAuthManager(),
      SessionAuthManager(CesLibrary.sessionManager, idpProvider)
    )
  }
}
