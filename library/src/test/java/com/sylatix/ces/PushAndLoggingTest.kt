/*
 * Robolectric tests of two paths: push messages on DataProvider.pushMessageFlow reaching
 * lifecycle-bound listeners, and CesLibrary.loggingLevel choosing which Logger calls reach the log
 * and what verbosity FlybitsManager gets. Each check that follows a publish runs after settle(),
 * so deliveries queued on the main looper have run.
 */
package com.sylatix.ces

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.commons.library.logging.VerbosityLevel
import com.sylatix.ces.common.base.CesLibrary
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.push.PushMessageListener
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.common.util.logging.LoggingLevel
import com.sylatix.ces.core.manager.CoreManagerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushAndLoggingTest : TestSupport() {

    private fun message(text: String) = Bundle().apply { putString("text", text) }

    private class Received : PushMessageListener {
        val texts = mutableListOf<String?>()
        override fun onReceiveMessage(remoteMessage: Parcelable) { texts.add((remoteMessage as Bundle).getString("text")) }
    }

    private class Owner : LifecycleOwner {
        /**
         * The registry starts in STARTED, so a listener bound to this owner is active as soon as
         * it is registered.
         */
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
    }

    @Test
    fun pushMessagesReachObserversWhileTheyLive() {
        configure()
        val flow = DataProvider.pushMessageFlow
        val owner = Owner()
        val first = Received().also { flow.observe(owner, it) }
        flow.publish(message("one"))
        flow.publish(message("two"))
        settle()
        assertEquals(listOf("one", "two"), first.texts)

        // Registered after "one" and "two"; the empty list shows that earlier messages are
        // expected not to be replayed.
        val late = Received().also { flow.observe(Owner(), it) }
        assertEquals(listOf<String?>(), late.texts)

        // After ON_DESTROY, "three" reaches only the late listener, so listeners of a destroyed
        // owner must be dropped.
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        flow.publish(message("three"))
        settle()
        assertEquals(listOf("one", "two"), first.texts)
        assertEquals(listOf("three"), late.texts)

        // Messages from the core push manager are expected to arrive through the same flow, after
        // "three".
        CoreManagerProvider.pushManager.onNewRemoteMessage(message("remote"))
        settle()
        assertEquals(listOf("three", "remote"), late.texts)
    }

    @Test
    fun eachLevelLogsWhatItShowsAndSetsFlybitsVerbosity() {
        configure()
        // Each level maps to the Flybits verbosity it should set and the log priorities that pass;
        // WARNING keeps only w and e, while INFO also keeps d.
        val expected = mapOf(
            LoggingLevel.INFO to (VerbosityLevel.DEBUG to listOf(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR)),
            LoggingLevel.WARNING to (VerbosityLevel.WARNINGS to listOf(Log.WARN, Log.ERROR)),
            LoggingLevel.ERROR to (VerbosityLevel.ERROR to listOf(Log.ERROR)),
            LoggingLevel.NONE to (VerbosityLevel.NONE to listOf())
        )
        for ((level, pair) in expected) {
            CesLibrary.loggingLevel = level
            // A tag per level keeps each pass's entries apart, since ShadowLog still holds the
            // logs of earlier passes.
            val tag = "test-$level"
            Logger.d(tag, "d")
            Logger.i(tag, "i")
            Logger.w(tag, "w")
            Logger.e(tag, "e")
            assertEquals(pair.second, ShadowLog.getLogsForTag(tag).map { it.type })
            assertEquals(pair.first, FlybitsManager.verbosity)
        }
        // The level can be set, but reading it is expected to throw.
        assertThrows(UnsupportedOperationException::class.java) { CesLibrary.loggingLevel }
    }
}
