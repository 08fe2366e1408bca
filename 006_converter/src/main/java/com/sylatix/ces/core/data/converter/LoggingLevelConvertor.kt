package com.sylatix.ces.core.data.converter

import com.flybits.commons.library.logging.VerbosityLevel
import com.sylatix.ces.common.util.logging.LoggingLevel

fun LoggingLevel.convertToFlybitsLoggingLevel(): VerbosityLevel {
    // No else branch, so a new LoggingLevel won't compile until mapped.
    return when (this) {
        // INFO is passed to Flybits as DEBUG verbosity.
        LoggingLevel.INFO -> VerbosityLevel.DEBUG
        LoggingLevel.ERROR -> VerbosityLevel.ERROR
        LoggingLevel.WARNING -> VerbosityLevel.WARNINGS
        LoggingLevel.NONE -> VerbosityLevel.NONE
    }
}
