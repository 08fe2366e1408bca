/*
 * Describes a failed opt-in as a HandledError with an optional cause and an editable message; its
 * code is always OPT_IN_ERROR.
 */
package com.sylatix.ces.common.error.auth

import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.base.HandledError

class ContextualOptInError(
    override val suppressedException: Throwable? = null,
    override var detailedMessage: String = "Error occurred while we were opting in"
) : HandledError {

    override val code: ErrorCode
        get() = ErrorCode.OPT_IN_ERROR
}
