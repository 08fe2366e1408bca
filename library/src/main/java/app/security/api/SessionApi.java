/*
 * Retrofit endpoint that posts a TokenRequest as the body to the session path.
 */
package app.security.api;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SessionApi {
    /**
     * The trailing Continuation parameter makes this a Kotlin suspend call that resumes with a
     * TokenResponse.
     */
    @POST("session")
    @NotNull
    Object createSession(@Body @NotNull TokenRequest request,
                         @NotNull Continuation<? super TokenResponse> continuation);

}
