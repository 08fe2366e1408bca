/*
 * Maps this library's LoggingLevel onto the Flybits VerbosityLevel: INFO becomes DEBUG, WARNING
 * becomes WARNINGS, and ERROR and NONE map to their namesakes.
 */
package com.sylatix.ces.core.data.converter

import androidx.annotation.Keep

import com.flybits.commons.library.logging.VerbosityLevel
import com.sylatix.ces.common.util.logging.LoggingLevel

@Keep
internal fun LoggingLevel.convertToFlybitsLoggingLevel(): VerbosityLevel {
    return when(this) {
        LoggingLevel.INFO -> VerbosityLevel.DEBUG
        LoggingLevel.ERROR -> VerbosityLevel.ERROR
        LoggingLevel.WARNING -> VerbosityLevel.WARNINGS
        LoggingLevel.NONE -> VerbosityLevel.NONE
    }
}
