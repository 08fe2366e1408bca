package app.security.internal.core.token.refresh

import app.security.client.ApiHolder
import app.security.client.LocalTokenRepository
import com.sylatix.ces.common.auth.business.objects.Token

/**
 * Refreshes the access token of [ApiHolder.accessToken]: asks its remote side for a new token and
 * saves it in its local side, so later getToken calls serve the new one.
 */
class RefreshTokenTask {

    /**
     * @return the new token, or null when the remote side has none
     */
    suspend fun run(): Token? = with(ApiHolder.accessToken) {
        remoteRepository.getToken()?.also { (localRepository as LocalTokenRepository).flushToken(it) }
    }
}
