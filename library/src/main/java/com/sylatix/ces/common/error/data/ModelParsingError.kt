/*
 * Reports a data-model parsing failure as a handled error.
 */
package com.sylatix.ces.common.error.data

import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.base.HandledError

class ModelParsingError(
    override var detailedMessage: String = "Error occurred while we were parsing data model",
    override val suppressedException: Throwable? = null
) : HandledError {
    init {
        // A blank message is replaced by the cause's message, or left empty when no cause message
        // exists.
        if (detailedMessage.isNullOrBlank()) {
            detailedMessage = suppressedException?.message ?: ""
        }
    }

    override val code: ErrorCode = ErrorCode.MODEL_PARSING_ERROR
}
