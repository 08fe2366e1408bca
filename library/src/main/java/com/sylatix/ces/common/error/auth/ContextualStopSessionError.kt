/*
 * Describes a failed session stop with the same blank-message fallback as the start error, but the
 * message comes first in the constructor, so positional arguments are swapped.
 */
package com.sylatix.ces.common.error.auth

import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.base.HandledError

class ContextualStopSessionError(
    override var detailedMessage: String = "Error occurred while we were stopping session",
    override val suppressedException: Throwable? = null
) : HandledError {

    init {
        if (detailedMessage.isBlank()) {
            detailedMessage = suppressedException?.message ?: ""
        }
    }

    override val code: ErrorCode
        get() = ErrorCode.STOP_SESSION_ERROR
}
