/*
 * Unchecked CesError with code NOT_INITIALIZED_ERROR for the unconfigured-library case.
 */
package com.sylatix.ces.common.error.exception.auth

import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.error.base.ErrorCode

/**
 * The message reaches RuntimeException once, so reassigning detailedMessage leaves
 * Throwable.message unchanged.
 */
class NotInitializedException(override var detailedMessage: String = "CES Library should be initialized before you use its components! To configure it, invoke CesLibrary.configure method.") :
        RuntimeException(detailedMessage), CesError {
    override val code: ErrorCode = ErrorCode.NOT_INITIALIZED_ERROR
}
