/*
 * Exercises CesLibrary's public calls against the session server and the Flybits manager state.
 * Tests use configure and startSession from TestSupport and record callbacks with Recorder. They
 * read the server's issued tokens and request count to check how many exchanges happened. Covered:
 * the not-configured guard, logging levels, a blank base URL, the token exchange and its reuse,
 * stopping, opting in and out, lifecycle cancellation and the OAuth provider.
 */
package com.sylatix.ces

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.commons.library.api.idps.OAuthIDP
import com.flybits.commons.library.api.idps.SignedIDP
import com.flybits.commons.library.logging.VerbosityLevel
import com.sylatix.ces.common.auth.OAuthIDPProvider
import com.sylatix.ces.common.auth.business.objects.PlainToken
import com.sylatix.ces.common.base.CesLibrary
import com.sylatix.ces.common.error.auth.ContextualStartSessionError
import com.sylatix.ces.common.error.auth.ContextualStopSessionError
import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.exception.auth.NotInitializedException
import com.sylatix.ces.common.repository.preferences.SharedPreferencesDataRepository
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.common.util.logging.LoggingLevel
import com.sylatix.ces.core.manager.CoreManagerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CesLibraryTest : TestSupport() {

    @Test
    fun everyCallBeforeConfigureThrowsNotInitialized() {
        // An object's property is backed by a static field, so nulling it by reflection makes the
        // lateinit check fail as if configure had never run.
        CesLibrary::class.java.getDeclaredField("sessionManager").apply { isAccessible = true }.set(null, null)
        assertThrows(NotInitializedException::class.java) { CesLibrary.startSession(context, "t", Recorder()) }
        assertThrows(NotInitializedException::class.java) { CesLibrary.stopSession() }
        assertThrows(NotInitializedException::class.java) { CesLibrary.optIn(Recorder()) }
        // The manager provider is expected to apply the same guard.
        assertThrows(NotInitializedException::class.java) { CoreManagerProvider.contextManager }
    }

    @Test
    fun configureSetsLevelsAndOptInNeedsASession() {
        configure(LoggingLevel.WARNING)
        assertEquals(LoggingLevel.WARNING, Logger.loggerLevel)
        assertEquals(VerbosityLevel.WARNINGS, FlybitsManager.verbosity)
        // configure alone starts no session, so opting in fails with OPT_IN_ERROR.
        val optIn = Recorder().also { CesLibrary.optIn(it) }
        assertEquals(ErrorCode.OPT_IN_ERROR, optIn.error?.code)
    }

    @Test
    fun configureWithBlankBaseUrlThrows() {
        // A blank base URL fails hasBaseUrl, so configure throws.
        System.setProperty("ces.baseUrl", " ")
        assertThrows(RuntimeException::class.java) { configure() }
    }

    @Test
    fun startSessionTradesTheTokenOnceAndConnects() {
        configure()
        assertEquals(1, startSession().successes)
        val (accessToken, signature) = server.issued.single()
        assertEquals(1, server.requests.get())
        val prefs = context.getSharedPreferences(SharedPreferencesDataRepository.DB_NAME, 0)
        assertEquals(accessToken, prefs.getString("ACCESS_TOKEN_KEY", null))
        assertEquals(signature, prefs.getString("ACCESS_TOKEN_SIGNATURE_KEY", null))
        val idp = FlybitsManager.session as SignedIDP
        assertEquals(accessToken to signature, idp.token to idp.signature)
        // One exchange stores the token and signature both in preferences and in the Flybits
        // session, and neither value may appear in any log line.
        assertTrue(ShadowLog.getLogs().none { accessToken in it.msg || signature in it.msg })

        // The session is now running, so SessionStartListener.onStarted reports success without
        // building the chain, and the request count stays at one.
        assertEquals(1, startSession().successes)
        assertEquals(1, server.requests.get())
    }

    @Test
    fun startSessionWithABlankTokenFails() {
        configure()
        // A blank token fails the start and leaves no Flybits session.
        val error = startSession(" ").error
        assertTrue(error is ContextualStartSessionError)
        assertEquals(ErrorCode.START_SESSION_ERROR, error?.code)
        assertNull(FlybitsManager.session)
    }

    @Test
    fun stopSessionDisconnectsAndFailsWithoutASession() {
        configure()
        startSession()
        val stop = Recorder().also { CesLibrary.stopSession(it) }
        assertEquals(1, stop.successes)
        assertNull(FlybitsManager.session)
        assertEquals(1, startSession().successes)
        assertTrue(FlybitsManager.session is SignedIDP)

        // Clearing the Flybits session by hand makes the next stop fail with
        // ContextualStopSessionError.
        FlybitsManager.session = null
        val again = Recorder().also { CesLibrary.stopSession(it) }
        assertTrue(again.error is ContextualStopSessionError)
    }

    @Test
    fun optInAndOptOutNeedASession() {
        configure()
        // Opting out fails before startSession; after it, both opt calls succeed.
        assertEquals(ErrorCode.OPT_OUT_ERROR, Recorder().also { CesLibrary.optOut(it) }.error?.code)
        startSession()
        assertEquals(1, Recorder().also { CesLibrary.optIn(it) }.successes)
        assertTrue(FlybitsManager.optedIn)
        assertEquals(1, Recorder().also { CesLibrary.optOut(it) }.successes)
    }

    @Test
    fun destroyingTheAttachedOwnerCancelsTheLibrarysWork() {
        configure()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        // attachToLifecycle swaps mainScope for one tied to the owner, and startSession launches
        // authentication in that scope.
        CesLibrary.attachToLifecycle(owner)
        val listener = Recorder().also { CesLibrary.startSession(context, "user-token", it) }
        // Destroying the owner before settle cancels the pending authentication, so the listener
        // never finishes and the server gets no request.
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        settle()
        assertTrue(!listener.done && server.requests.get() == 0)
    }

    @Test
    fun oauthProviderConnectsOnlyWithAToken() {
        configure()
        val signedIn = Recorder().also {
            CesLibrary.sessionManager.startSession(OAuthIDPProvider("provider").apply { withToken(PlainToken("t")) }, it)
        }
        assertEquals(1, signedIn.successes)
        assertEquals("t", (FlybitsManager.session as OAuthIDP).token)

        // The session is cleared so that the second attempt starts without one. A provider with no
        // token must then fail with START_SESSION_ERROR.
        FlybitsManager.session = null
        val noToken = Recorder().also { CesLibrary.sessionManager.startSession(OAuthIDPProvider("provider"), it) }
        assertEquals(ErrorCode.START_SESSION_ERROR, noToken.error?.code)
    }
}
