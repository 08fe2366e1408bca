package com.sylatix.ces.example

import android.content.Intent
import android.os.Looper
import ces.stub.SessionApiServer
import com.flybits.android.kernel.models.Content
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part only: starts the session server stand-in, points the library at it, fills the
 * Flybits stand-in's content store, starts the example's activity under Robolectric with the token
 * (system property ces.token), runs the main loop until the example is done and prints its reports.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val server = SessionApiServer().start()
        System.setProperty("ces.baseUrl", server.baseUrl)
        Content.store += listOf(
            Content("offer", """{"title":"Coffee","points":50}"""),
            Content("offer", """{"title":"Cinema","points":200}"""),
            Content("news", """{"headline":"Welcome"}"""),
            Content("offer", """{"title":"Books","points":120}""")
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), ExampleActivity::class.java)
            .putExtra(ExampleActivity.EXTRA_TOKEN, System.getProperty("ces.token", "user-token"))
        Robolectric.buildActivity(ExampleActivity::class.java, intent).setup()
        val end = System.currentTimeMillis() + 30_000
        while (!ExampleActivity.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        ExampleActivity.reports.forEach { println("example: $it") }
        server.stop()
    }
}

fun main() {
    val result = JUnitCore.runClasses(ExampleHost::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
