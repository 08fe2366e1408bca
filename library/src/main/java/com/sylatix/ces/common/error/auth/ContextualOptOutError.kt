/*
 * Describes a failed opt-out; unlike the start and stop errors, a blank message is kept as given
 * rather than replaced by the cause's.
 */
package com.sylatix.ces.common.error.auth

import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.base.HandledError

class ContextualOptOutError(
    override val suppressedException: Throwable? = null,
    override var detailedMessage: String = "Error occurred while we were opting out"
) : HandledError {

    override val code: ErrorCode
        get() = ErrorCode.OPT_OUT_ERROR
}
