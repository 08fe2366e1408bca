package com.sylatix.ces.common.auth

import android.os.Parcelable
import com.sylatix.ces.common.auth.business.objects.Token
import com.sylatix.ces.common.base.CesLibrary

class LoginChainFactory(private val idpProvider: IDPProvider<in Parcelable, Token>) : ChainFactory {

  /**
   * CesAuthManager stays first, so a null token stops the chain before SessionAuthManager runs.
   */
  override fun buildChain(): List<AuthChain> {
    return arrayListOf(
      CesAuthManager(),
      SessionAuthManager(CesLibrary.sessionManager, idpProvider)
    )
  }
}
