// Stand-in for the Flybits SDK (not served by any registry here): the identity providers that
// FlybitsManager.connect accepts, each carrying its credentials.
package com.flybits.commons.library.api.idps

import android.os.Parcel
import android.os.Parcelable

abstract class IDP(private vararg val fields: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = fields.forEach { dest.writeString(it) }
}

class SignedIDP(val token: String?, val signature: String?) : IDP(token, signature)

class OAuthIDP(val providerName: String, val token: String) : IDP(providerName, token)
