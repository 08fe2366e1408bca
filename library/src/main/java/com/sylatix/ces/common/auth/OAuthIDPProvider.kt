/*
 * Keeps the last PlainToken passed to withToken and builds an OAuthIDP from providerName and that
 * token's text.
 */
package com.sylatix.ces.common.auth

import com.flybits.commons.library.api.idps.OAuthIDP
import com.sylatix.ces.common.auth.business.objects.PlainToken

class OAuthIDPProvider(private val providerName: String): IDPProvider<OAuthIDP, PlainToken> {

  private var token: PlainToken = PlainToken()

  override fun withToken(token: PlainToken) {
    this.token = token
  }

  override fun provide(): OAuthIDP {
    // A null token string is passed on as an empty string.
    return OAuthIDP(providerName, token.token ?: "")
  }

}
