// Stand-in for the Flybits SDK (not served by any registry here): a model base that writes and
// reads its fields to a Parcel.
package com.flybits.android.kernel.models

import android.os.Parcel
import android.os.Parcelable

open class LocalizedValue(val entityDefaultLanguage: String?, val deviceDefaultLanguage: String?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(entityDefaultLanguage)
        dest.writeString(deviceDefaultLanguage)
    }
}
