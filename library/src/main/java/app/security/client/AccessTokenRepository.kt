package app.security.client

import androidx.annotation.VisibleForTesting
import com.sylatix.ces.common.auth.business.objects.Token
import com.sylatix.ces.common.util.logging.Logger

/**
 * Delegates token requests to the `remoteRepository` when `localRepository`
 * doesn't have token, and saves it in `localRepository`.
 *
 * @property localRepository the local token repository. Note that it must be of local type to provide flush operation
 * @property remoteRepository the remote token repository
 *
 * @see LocalTokenRepository
 */
class AccessTokenRepository(
    val localRepository: TokenRepository,
    @VisibleForTesting
    val remoteRepository: TokenRepository
) : TokenRepository {

    private val tag = AccessTokenRepository::class.java.simpleName

    override suspend fun getToken(): Token? {
        // Both this check and the flush below cast localRepository to LocalTokenRepository, so any
        // other TokenRepository passed in fails with ClassCastException.
        if (hasLocalToken()) {
            Logger.d(tag, "getData -> get data from local token repository")

            return localRepository.getToken()
        } else {
            Logger.d(tag, "getData -> remote token get data and save it in local repository")

            // A null remote token is not saved, so the next call asks the remote repository again.
            val token = remoteRepository.getToken()
            (localRepository as LocalTokenRepository).flushToken(token)

            return token
        }
    }

    /**
     * Returns whether local repository has token or not.
     *
     * @return true if local repository has token otherwise false
     */
    fun hasLocalToken(): Boolean {
        val token = (localRepository as LocalTokenRepository).accessToken()

        // A local token whose hasToken() is false counts as missing and sends the request to the
        // remote repository.
        return (token?.hasToken() ?: false)
            .also { Logger.d(tag, "hasToken -> local token repository has token: $it") }
    }
}
