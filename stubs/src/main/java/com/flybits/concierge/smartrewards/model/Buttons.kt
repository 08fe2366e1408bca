// Stand-in for the Flybits concierge SDK (not served by any registry here): button models that
// write and read their text and action to a Parcel.
package com.flybits.concierge.smartrewards.model

import android.os.Parcel
import android.os.Parcelable

open class ActionButton(val text: String?, val action: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(action)
    }
}

open class SimpleButton(text: String?, action: String?) : ActionButton(text, action) {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())
}
