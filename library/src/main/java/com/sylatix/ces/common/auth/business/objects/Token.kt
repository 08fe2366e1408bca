package com.sylatix.ces.common.auth.business.objects

import com.sylatix.ces.common.repository.preferences.LocalDataRepository

/**
 * Shared by PlainToken and TokenSignature, so both read and write the same stored access token.
 */
internal const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"

/**
 * Defines the behavior of a Token object.
 */
interface Token {

    /**
     * Determines if we have an access token
     * @return [Boolean] that indicates whether if there's a valid token
     */
    fun hasToken(): Boolean

    /**
     * Saves the token to local data repository.
     *
     * @param [localDataRepository] the local data repository where it saves the token for future usage
     */
    fun save(localDataRepository: LocalDataRepository)
}
