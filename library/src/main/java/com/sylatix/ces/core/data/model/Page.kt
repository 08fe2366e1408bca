/*
 * Internal subclass of the Flybits PagedArray for Parcelable items, adding no behavior of its own.
 */
package com.sylatix.ces.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.flybits.android.kernel.models.PagedArray

import java.util.ArrayList

internal class Page<T: Parcelable>: PagedArray<T> {

    /***********************************************************/
    //region [ Constructors ]
    /***********************************************************/

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Passes the content instance id, field path, model class, total record count, limit, offset
     * and item list to PagedArray unchanged and in this order.
     */
    constructor(
        contentInstanceId: String,
        fieldPath: String,
        model: Class<*>,
        totalRecords: Long,
        limit: Long,
        offset: Long,
        list: ArrayList<T>
    ) : super(
        contentInstanceId,
        fieldPath,
        model,
        totalRecords,
        limit,
        offset,
        list
    )

    //endregion
}
