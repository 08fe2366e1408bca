package app.security.client

import com.sylatix.ces.common.auth.business.objects.Token

/**
 * Retrieves [Token]s.
 */
interface TokenRepository {
    /**
     * Retrieves token.
     */
    suspend fun getToken(): Token?

    companion object {
        /**
         * Null object for [TokenRepository].
         */
        val EMPTY = object : TokenRepository {
            // Always null, so a caller treats it as having no token.
            override suspend fun getToken(): Token? = null
        }
    }
}
