/*
 * Unchecked CesError with code CONFIGURATION_ERROR for invalid configuration data; the message is
 * fixed for Throwable at construction.
 */
package com.sylatix.ces.common.error.exception.data

import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.error.base.ErrorCode

class ConfigurationException(override var detailedMessage: String = "Configuration data is not valid"):
    RuntimeException(detailedMessage),CesError{
    override val code: ErrorCode = ErrorCode.CONFIGURATION_ERROR
}
