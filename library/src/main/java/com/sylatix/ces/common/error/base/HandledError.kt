/*
 * Extends CesError with the optional Throwable that caused the handled failure.
 */
package com.sylatix.ces.common.error.base

interface HandledError : CesError {

    val suppressedException: Throwable?

}
