/*
 * Unchecked CesError with code NULL_TOKEN_ERROR, carrying a message that defaults to a null-token
 * notice.
 */
package com.sylatix.ces.common.error.exception.auth

import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.error.base.ErrorCode

class NullTokenException(override var detailedMessage: String = "Token is null!") :
    RuntimeException(detailedMessage), CesError {
    override val code: ErrorCode = ErrorCode.NULL_TOKEN_ERROR
}
