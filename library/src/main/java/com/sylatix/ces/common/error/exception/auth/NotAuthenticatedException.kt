/*
 * Unchecked CesError signalling use without authentication; Throwable.message is copied at
 * construction, so later detailedMessage edits don't change it.
 */
package com.sylatix.ces.common.error.exception.auth

import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.error.base.ErrorCode

class NotAuthenticatedException(override var detailedMessage: String = "You should authenticate before use library!") :
        RuntimeException(detailedMessage), CesError {
    override val code: ErrorCode = ErrorCode.NOT_AUTHENTICATED_ERROR
}
