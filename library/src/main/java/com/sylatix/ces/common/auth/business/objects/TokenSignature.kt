package com.sylatix.ces.common.auth.business.objects

import com.sylatix.ces.common.repository.preferences.LocalDataRepository

/**
 * The signature has its own key, while the token sits under the shared ACCESS_TOKEN_KEY.
 */
internal const val ACCESS_TOKEN_SIGNATURE_KEY = "ACCESS_TOKEN_SIGNATURE_KEY"

/**
 * Access token together with its signature, which can be restored from and saved to the local data repository.
 *
 * @param [token] access token value
 * @param [signature] signature of the access token
 */
data class TokenSignature(
        val token: String? = null,
        val signature: String? = null
) : Token {

    /**
     * hasToken checks only the token, so a restored token with no signature still counts as
     * present.
     */
    constructor(localDataRepository: LocalDataRepository) : this(
            token = localDataRepository.getData(ACCESS_TOKEN_KEY),
            signature = localDataRepository.getData(ACCESS_TOKEN_SIGNATURE_KEY)
    )

    /**
     * Determines if we have a valid token
     * @return [Boolean] that indicates whether if there's a valid token
     */
    override fun hasToken() = !token.isNullOrBlank()

    /**
     * @see [Token.save]
     */
    override fun save(localDataRepository: LocalDataRepository) {
        // Both keys are written even when a value is null.
        localDataRepository.setData(ACCESS_TOKEN_KEY, token)
        localDataRepository.setData(ACCESS_TOKEN_SIGNATURE_KEY, signature)
    }
}
