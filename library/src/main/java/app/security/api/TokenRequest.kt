package app.security.api

import com.google.gson.annotations.SerializedName

/**
 * Request bean carrying a session token.
 *
 * @param token Token sent with the request.
 */
data class TokenRequest(

    @SerializedName("token")
    var token: String = ""
) {
    /**
     * Renders under the name SessionRequest rather than the class name.
     */
    override fun toString() = "SessionRequest(token=$token)"
}
