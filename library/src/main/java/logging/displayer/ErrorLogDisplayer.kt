package logging.displayer

import android.util.Log
import com.sylatix.ces.common.BuildConfigWrapper
import com.sylatix.ces.common.util.logging.LogDisplayer

/**
 * A [LogDisplayer] implementation that displays only error messages to logcat in debug mode
 * if build flavor is DEBUG.
 * @property tag the tag to be used when printing log messages
 */
class ErrorLogDisplayer(override var tag: String = "Ces Library") : LogDisplayer {
    /**
     * Debug, info and warning messages are dropped in every build.
     */
    override fun d(msg: String) {
        // Do nothing
    }

    /**
     * Errors reach logcat only when BuildConfigWrapper.isDebug() is true at call time; other
     * builds print nothing.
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
        // Do nothing
    }
}
