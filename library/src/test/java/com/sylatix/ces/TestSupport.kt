/*
 * Shared setup for the library's Robolectric tests. The static fields that the stubs clear here
 * would otherwise carry sessions, content and running plugins over between tests. startSession
 * follows a session start to its end by polling a Recorder through waitFor, which keeps idling the
 * main looper so that callbacks posted there can run.
 */
package com.sylatix.ces

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import ces.stub.SessionApiServer
import com.flybits.android.kernel.models.Content
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.context.ContextManager
import com.sylatix.ces.common.base.CesLibrary
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.util.logging.LoggingLevel
import com.sylatix.ces.core.configuration.CoreSessionConfiguration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Starts the session server stand-in, points the library at it, and clears the stand-ins' state. */
abstract class TestSupport {
    val context: Context = RuntimeEnvironment.getApplication()
    lateinit var server: SessionApiServer

    @Before
    fun startServer() {
        server = SessionApiServer().start()
        // The server listens on a free port chosen when it starts, so this value changes from test
        // to test.
        System.setProperty("ces.baseUrl", server.baseUrl)
        FlybitsManager.session = null
        Content.store.clear()
        ContextManager.running.clear()
    }

    @After
    fun stopServer() = server.stop()

    fun configure(level: LoggingLevel = LoggingLevel.INFO) = CesLibrary.configure(
        context, CoreSessionConfiguration.Builder().setProjectId("p").setNotificationChannelId("c").build(), level
    )

    /** Runs the paused main looper until [done] holds, while other threads work. */
    fun waitFor(done: () -> Boolean) {
        // Polls about every 5 ms for up to 10 seconds; the final check lets a condition met right
        // at the deadline pass.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /** Runs the main looper for a while, for checks that nothing happens. */
    fun settle() {
        // 40 rounds with 5 ms sleeps give other threads at least about 200 ms.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    class Recorder : Listener {
        /**
         * Volatile because the library may call back on another thread while waitFor reads these
         * fields on the test thread.
         */
        @Volatile var successes = 0
        @Volatile var error: CesError? = null
        val done get() = successes > 0 || error != null
        override fun onSuccess() { successes++ }
        override fun onError(error: CesError) { this.error = error }
    }

    /**
     * Returns the Recorder once it has reported; the default token is non-blank, which the server
     * stub answers with a session rather than a 401.
     */
    fun startSession(token: String = "user-token") = Recorder().also {
        CesLibrary.startSession(context, token, it)
        waitFor { it.done }
    }
}
