package app.security.client

import app.security.api.SessionApi
import app.security.api.TokenRequest
import com.sylatix.ces.common.auth.business.objects.Token
import com.sylatix.ces.common.auth.business.objects.TokenSignature
import com.sylatix.ces.common.util.logging.Logger

/**
 * Delegates getToken operation to the session API.
 *
 * @property api the token api
 * @property issuerToken the issuer token sent with every token request
 */
class RemoteTokenRepository(private val api: SessionApi, private val issuerToken: String) :
    TokenRepository {

    private val tag = RemoteTokenRepository::class.java.simpleName

    init {
        Logger.d(tag, "instance created")
    }

    /**
     * Every call sends a new createSession request; nothing is cached here. The return type
     * narrows Token? to a non-null Token.
     */
    override suspend fun getToken(): Token {
        return api.createSession(TokenRequest(issuerToken)).also {
            Logger.d(tag, "getToken -> new token has been requested")
        }.run { TokenSignature(accessToken, signature) }
    }
}
