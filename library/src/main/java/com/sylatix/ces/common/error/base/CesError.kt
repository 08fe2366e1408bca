/*
 * Base error contract: an ErrorCode plus a message that implementations may overwrite.
 */
package com.sylatix.ces.common.error.base

interface CesError {

    val code: ErrorCode
    var detailedMessage: String

}
