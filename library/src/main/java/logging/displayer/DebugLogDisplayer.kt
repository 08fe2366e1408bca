package logging.displayer

import android.util.Log
import com.sylatix.ces.common.BuildConfigWrapper
import com.sylatix.ces.common.util.logging.LogDisplayer

/**
 * A [LogDisplayer] implementation that displays all log messages to logcat in debug mode
 * if build flavor is DEBUG.
 * @property tag the tag to be used when printing log messages
 */
class DebugLogDisplayer(override var tag: String = "Ces Library") : LogDisplayer {
    override fun d(msg: String) {
        // Every level checks BuildConfigWrapper.isDebug() on each call, so non-debug builds write
        // nothing to logcat at any level.
        if (BuildConfigWrapper.isDebug()) {
            Log.d(tag, msg)
        }
    }

    override fun e(msg: String, e: Throwable?) {
        if (BuildConfigWrapper.isDebug()) {
            Log.e(tag, msg, e)
        }
    }

    override fun i(msg: String) {
        if (BuildConfigWrapper.isDebug()) {
            Log.i(tag, msg)
        }
    }

    override fun w(msg: String, e: Throwable?) {
        if (BuildConfigWrapper.isDebug()) {
            Log.w(tag, msg, e)
        }
    }
}
