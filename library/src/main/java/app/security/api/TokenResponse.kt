package app.security.api

import com.google.gson.annotations.SerializedName

/**
 * Response bean carrying an access token and its signature.
 */
data class TokenResponse(

    @SerializedName("accessToken")
    val accessToken: String? = null,

    @SerializedName("signature")
    val signature: String? = null
) {
    /**
     * Renders under the name AccessTokenResponse rather than the class name.
     */
    override fun toString() = "AccessTokenResponse(accessToken=$accessToken, signature=$signature)"
}
