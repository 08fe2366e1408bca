/*
 * Static, process-wide holder for the session API and the access token repository.
 */
package app.security.client;

import app.security.api.SessionApi;

import org.jetbrains.annotations.NotNull;

public final class ApiHolder {
    @NotNull
    public static SessionApi sessionApi;
    public static AccessTokenRepository accessToken;
    public static final ApiHolder instance;

    static {
        // Created once, when the class is initialized.
        instance = new ApiHolder();
    }
}
