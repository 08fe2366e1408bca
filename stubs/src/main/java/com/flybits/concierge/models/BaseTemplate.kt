// Stand-in for the Flybits concierge SDK (not served by any registry here): the base of content
// templates; it has no fields of its own to write to a Parcel.
package com.flybits.concierge.models

import android.os.Parcel
import android.os.Parcelable

abstract class BaseTemplate() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
