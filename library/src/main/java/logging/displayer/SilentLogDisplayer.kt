package logging.displayer

import com.sylatix.ces.common.util.logging.LogDisplayer

/**
 * A [LogDisplayer] implementation that displays nothing.
 * Useful when no logging is desired.
 *
 * @property tag the tag to be used when printing log messages
 */
class SilentLogDisplayer(override var tag: String = "") : LogDisplayer {
    /**
     * All four levels discard their input in every build type, and tag is never read.
     */
    override fun d(msg: String) {
    }

    override fun e(msg: String, e: Throwable?) {
    }

    override fun i(msg: String) {
    }

    override fun w(msg: String, e: Throwable?) {
    }
}
