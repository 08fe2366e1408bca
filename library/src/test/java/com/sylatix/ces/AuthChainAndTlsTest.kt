/*
 * Tests AuthManager's chain handling and the API client's TLS setup. Link records its name in ran
 * and then either throws or passes on, so tests can see which links ran and in what order.
 * authenticate runs a chain in the library scope and waits for the Recorder. The refresh tests run
 * RefreshTokenTask through CesRefreshAuthManager with and without a started session. The TLS test
 * starts HTTPS servers from PKCS12 keystores and calls createSession against them.
 */
package com.sylatix.ces

import app.security.api.ApiBuilder
import app.security.api.TokenRequest
import app.security.api.TokenResponse
import app.security.client.ApiHolder
import app.security.internal.core.token.refresh.RefreshTokenTask
import ces.stub.SessionApiServer
import com.sylatix.ces.common.auth.AuthChain
import com.sylatix.ces.common.auth.AuthManager
import com.sylatix.ces.common.auth.CesRefreshAuthManager
import com.sylatix.ces.common.auth.business.objects.TokenSignature
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.error.auth.ContextualStartSessionError
import com.sylatix.ces.common.error.base.ErrorCode
import java.security.KeyStore
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthChainAndTlsTest : TestSupport() {

    /**
     * Names of the links that ran, in order. JUnit gives each test a fresh instance, and the first
     * test clears the list between chains.
     */
    private val ran = mutableListOf<String>()

    private inner class Link(val name: String, val fail: Boolean = false) : AuthChain {
        override var next: AuthChain? = null
        // Records the name, then either throws or defers to the interface's default auth, which
        // the first test expects to hand over to the next link.
        override suspend fun auth(callback: Listener) {
            ran.add(name)
            if (fail) throw IllegalStateException(name)
            super.auth(callback)
        }
    }

    /**
     * Runs the chain in the scope that configure installs and blocks until the recorder is done,
     * so configure must be called first.
     */
    private fun authenticate(chain: List<AuthChain>) = Recorder().also {
        AuthManager.authenticate(chain, it, DataProvider.mainScope)
        waitFor { it.done }
    }

    @Test
    fun customChainRunsInOrderAndStopsAtAnError() {
        configure()
        assertEquals(1, authenticate(listOf(Link("a"), Link("b"), Link("c"))).successes)
        assertEquals(listOf("a", "b", "c"), ran)

        ran.clear()
        // b throws, so c never runs and the listener gets a ContextualStartSessionError with no
        // success.
        val failed = authenticate(listOf(Link("a"), Link("b", fail = true), Link("c")))
        assertTrue(failed.error is ContextualStartSessionError && failed.successes == 0)
        assertEquals(listOf("a", "b"), ran)

        assertEquals(ErrorCode.START_SESSION_ERROR, authenticate(emptyList()).error?.code)
    }

    @Test
    fun refreshLinkGetsAndKeepsANewAccessToken() {
        configure()
        startSession()
        assertEquals(1, authenticate(listOf(CesRefreshAuthManager(RefreshTokenTask()))).successes)
        // startSession issued the first token and the refresh issued the second. After two
        // requests in all, the stored token must be the second pair.
        val (first, second) = server.issued
        assertNotEquals(first.first, second.first)
        assertEquals(TokenSignature(second.first, second.second), runBlocking { ApiHolder.accessToken.getToken() })
        assertEquals(2, server.requests.get())
    }

    @Test
    fun refreshLinkWithoutAUserTokenFails() {
        configure()
        // Only configure has run, so the remote side is the TokenRepository.EMPTY it installs, and
        // the refresh link must fail.
        assertEquals(ErrorCode.START_SESSION_ERROR, authenticate(listOf(CesRefreshAuthManager(RefreshTokenTask()))).error?.code)
    }

    private fun httpsServer(name: String): SessionApiServer {
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            AuthChainAndTlsTest::class.java.getResourceAsStream("/tls/$name.p12").use { load(it, "changeit".toCharArray()) }
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, "changeit".toCharArray()) }
        // Null trust managers and a null random source leave those to the platform defaults; the
        // server presents the keystore's certificate.
        return SessionApiServer(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }).start()
    }

    private fun createSession(server: SessionApiServer): Result<TokenResponse> {
        val api = ApiBuilder.createApi(context, server.baseUrl)
        val result = AtomicReference<Result<TokenResponse>>()
        // The call runs in runBlocking on its own thread. runCatching keeps either the response or
        // the exception, and the server is stopped once the result is read.
        thread { result.set(runCatching { runBlocking { api.createSession(TokenRequest("user-token")) } }) }
        waitFor { result.get() != null }
        return result.get().also { server.stop() }
    }

    @Test
    fun apiClientTrustsOnlyTheAppsCertificatesOverTls12() {
        val trusted = httpsServer("trusted")
        val response = createSession(trusted).getOrThrow()
        assertEquals(trusted.issued.single().first, response.accessToken)
        assertEquals(listOf("TLSv1.2"), trusted.protocols)

        val untrusted = httpsServer("untrusted")
        assertTrue(createSession(untrusted).exceptionOrNull() is SSLException)
    }
}
