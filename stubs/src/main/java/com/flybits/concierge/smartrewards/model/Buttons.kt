// Stand-in for the Flybits concierge SDK (not served by any registry here): button models, restored
// from a Parcel; the library reads none of their fields, so they write none.
package com.flybits.concierge.smartrewards.model

import android.os.Parcel
import android.os.Parcelable

open class ActionButton() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

open class SimpleButton(parcel: Parcel) : ActionButton(parcel)
