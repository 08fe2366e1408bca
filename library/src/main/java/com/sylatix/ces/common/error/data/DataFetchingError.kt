/*
 * Represents a data-loading failure as a handled error that keeps any underlying throwable and a
 * replaceable message.
 */
package com.sylatix.ces.common.error.data

import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.base.HandledError

class DataFetchingError(
    override val suppressedException: Throwable? = null,
    override var detailedMessage: String = "Error occurred while we were loading data"
) :
    HandledError {

    override val code: ErrorCode = ErrorCode.DATA_FETCHING_ERROR
}
