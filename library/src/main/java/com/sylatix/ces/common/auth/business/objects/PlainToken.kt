package com.sylatix.ces.common.auth.business.objects

import com.sylatix.ces.common.repository.preferences.LocalDataRepository

/**
 * [PlainToken] represents a Token used for authentication with Flybits Core.
 *
 * @param [token] token value.
 */
data class PlainToken(val token: String? = null) : Token {


    /**
     * Reads the same key that save writes, so a saved token is restored by this constructor.
     */
    constructor(localDataRepository: LocalDataRepository) : this(token = localDataRepository.getData(ACCESS_TOKEN_KEY))

    /**
     * Determines if we have a valid token
     * @return [Boolean] that indicates whether if there's a valid token
     */
    override fun hasToken() = !token.isNullOrBlank()

    /**
     * @see[Token.save]
     */
    override fun save(localDataRepository: LocalDataRepository) {
        // A null token is passed to setData unchanged. TokenSignature writes this key too, so
        // either save overwrites the other.
        localDataRepository.setData(ACCESS_TOKEN_KEY, token)
    }

}
