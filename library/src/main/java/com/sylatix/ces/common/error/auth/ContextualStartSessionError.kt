/*
 * Describes a failed session start as a HandledError whose code is START_SESSION_ERROR.
 */
package com.sylatix.ces.common.error.auth

import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.base.HandledError

class ContextualStartSessionError(
    override val suppressedException: Throwable? = null,
    override var detailedMessage: String = "Error occurred while we were starting session"
) : HandledError {

    /**
     * A blank message falls back to the cause's message, or to empty if there is none; for
     * example, "" with a cause saying "timeout" gives "timeout".
     */
    init {
        if (detailedMessage.isBlank()) {
            detailedMessage = suppressedException?.message ?: ""
        }
    }

    override val code: ErrorCode
        get() = ErrorCode.START_SESSION_ERROR
}
