package com.sylatix.ces.common.auth

import com.flybits.commons.library.api.idps.SignedIDP
import com.sylatix.ces.common.auth.business.objects.TokenSignature

/**
 * Signed IDP Provider belonging to the [IDPProvider] supervising the construction of the Signed IDP Entity
 * based on a [TokenSignature] object containing an access token and a signature.
 */
internal class SignedIDPProvider : IDPProvider<SignedIDP, TokenSignature> {

    // Token and signature set through the [withToken] method
    private var tokenSignature: TokenSignature? = null

    /**
     * Sets the token and its signature for further usage, in order to create a SignedIDP object in the [provide] method
     *
     * @param [token] A [TokenSignature] object containing the access token and its signature
     */
    override fun withToken(token: TokenSignature) {
        // Each call replaces the previous value. Until the first call, provide passes null for
        // both token and signature to SignedIDP.
        tokenSignature = token
    }

    /**
     * Builds and returns a SignedIDP object from a token object. Requires minimal information in order to fulfill
     * its role in the auth workflows.
     *
     * @return [SignedIDP] A Signed IDP object
     */
    override fun provide() = SignedIDP(
            tokenSignature?.token,
            tokenSignature?.signature
    )
}
