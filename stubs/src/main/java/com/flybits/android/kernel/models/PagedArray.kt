// Stand-in for the Flybits SDK (not served by any registry here): a page of items that writes and
// reads its fields to a Parcel.
package com.flybits.android.kernel.models

import android.os.Parcel
import android.os.Parcelable

open class PagedArray<T : Parcelable>(
    val contentInstanceId: String?,
    val fieldPath: String?,
    val model: Class<*>,
    val totalRecords: Long,
    val limit: Long,
    val offset: Long,
    val list: ArrayList<T>
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel, Class.forName(parcel.readString()!!))

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private constructor(parcel: Parcel, model: Class<*>) : this(
        parcel.readString(), parcel.readString(), model, parcel.readLong(), parcel.readLong(), parcel.readLong(),
        parcel.readArrayList(model.classLoader) as ArrayList<T>
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(model.name)
        dest.writeString(contentInstanceId)
        dest.writeString(fieldPath)
        dest.writeLong(totalRecords)
        dest.writeLong(limit)
        dest.writeLong(offset)
        dest.writeList(list)
    }
}
