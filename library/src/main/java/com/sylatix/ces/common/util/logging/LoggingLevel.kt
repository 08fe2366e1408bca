/*
 * Maps each logging level to a single LogDisplayer instance created once with the enum and shared
 * by every Logger call at that level.
 */
package com.sylatix.ces.common.util.logging

import androidx.annotation.Keep
import logging.displayer.DebugLogDisplayer
import logging.displayer.ErrorLogDisplayer
import logging.displayer.ErrorWarningLogDisplayer
import logging.displayer.SilentLogDisplayer

@Keep
enum class LoggingLevel(val logDisplayer: LogDisplayer) {
    NONE(SilentLogDisplayer()),
    ERROR(ErrorLogDisplayer()),
    WARNING(ErrorWarningLogDisplayer()),
    INFO(DebugLogDisplayer())
}
