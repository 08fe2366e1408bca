/*
 * Routes every log call to the LogDisplayer held by the current LoggingLevel, which defaults to
 * NONE until set.
 */
package com.sylatix.ces.common.util.logging

import androidx.annotation.Keep

/**
 * Provides logging capabilities as per the defined logging level.
 */
@Keep
object Logger {

    @JvmStatic
    var loggerLevel: LoggingLevel = LoggingLevel.NONE

    @JvmStatic
    fun d(tag: String, msg: String) {
        // The tag is stored on the displayer itself rather than passed, so it must be set just
        // before each message call.
        loggerLevel.logDisplayer.tag = tag
        loggerLevel.logDisplayer.d(msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        loggerLevel.logDisplayer.tag = tag
        loggerLevel.logDisplayer.i(msg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, exception: Exception? = null) {
        loggerLevel.logDisplayer.tag = tag
        loggerLevel.logDisplayer.w(msg, exception)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, exception: Throwable? = null) {
        loggerLevel.logDisplayer.tag = tag
        loggerLevel.logDisplayer.e(msg, exception)
    }
}
