package app.security.client

import android.content.Context
import com.sylatix.ces.common.auth.business.objects.Token
import com.sylatix.ces.common.repository.preferences.LocalDataRepository
import com.sylatix.ces.common.repository.preferences.SharedPreferencesDataRepository
import com.sylatix.ces.common.util.logging.Logger

/**
 * Using [SharedPreferencesDataRepository], it operates on [Token].
 *
 * @property modelClass the model class of the data
 *
 *@see SharedPreferencesDataRepository
 */
class LocalTokenRepository(
    context: Context,
    private val modelClass: Class<out Token>
) : SharedPreferencesDataRepository(context), TokenRepository {

    private val tag = LocalTokenRepository::class.java.simpleName

    /**
     * The token last read or saved; flushToken replaces it, so a saved token is served locally.
     */
    private var cachedToken: Token? = null

    /**
     * Returns the token, reading it from the local repository only while no token is cached.
     */
    fun accessToken(): Token? {
        if (cachedToken == null) {
            Logger.d(tag, "accessToken -> Cached field is null. Read it from local repository")

            // modelClass needs a public constructor taking LocalDataRepository, or getConstructor
            // throws NoSuchMethodException. This repository is passed in as its data source.
            cachedToken = modelClass.getConstructor(LocalDataRepository::class.java)
                .newInstance(this)
        }

        return cachedToken
            .also { Logger.d(tag, "accessToken -> has token: ${it?.hasToken()}") }
    }

    override suspend fun getToken(): Token? = accessToken()

    /**
     * Saves the token only if it is not null.
     *
     * @param token to be saved
     */
    fun flushToken(token: Token?) {
        Logger.d(tag, "flushToken -> has token: ${token?.hasToken()}")

        // A null token is skipped, so stored and cached values stay as they were.
        token?.save(this)
        token?.let { cachedToken = it }
    }
}
