package logging.displayer

import android.util.Log
import com.sylatix.ces.common.BuildConfigWrapper
import com.sylatix.ces.common.util.logging.LogDisplayer

/**
 * A [LogDisplayer] implementation that displays only error and warning
 * messages to logcat in debug mode if build flavor is DEBUG.
 * @property tag the tag to be used when printing log messages
 */
class ErrorWarningLogDisplayer(override var tag: String = "Ces Library") : LogDisplayer {
    /**
     * Debug and info messages are dropped in every build type.
     */
    override fun d(msg: String) {
        // Do nothing
    }

    /**
     * Errors and warnings reach logcat only while BuildConfigWrapper.isDebug() is true; otherwise
     * they are dropped.
     */
    override fun e(msg: String, e: Throwable?) {
        if (BuildConfigWrapper.isDebug()) {
            Log.e(tag, msg, e)
        }
    }

    override fun i(msg: String) {
        // Do nothing
    }

    override fun w(msg: String, e: Throwable?) {
        if (BuildConfigWrapper.isDebug()) {
            Log.w(tag, msg, e)
        }
    }
}
