/*
 * Converts parcelable data into an instance of the requested model class, or null.
 */
package com.sylatix.ces.common.content.data

import android.os.Parcelable

interface ModelParser<D : Parcelable> {
    fun <T : BaseModel> parse(data: D, requiredClass: Class<T>): T?
}
