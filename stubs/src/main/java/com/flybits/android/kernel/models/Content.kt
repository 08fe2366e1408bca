// Stand-in for the Flybits content server (not served by any registry here): content instances
// live in an in-memory store that a test or the example fills as the server would.
package com.flybits.android.kernel.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.flybits.android.kernel.utilities.ContentParameters
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.commons.library.api.results.callbacks.PagedResultCallback
import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.commons.library.models.internal.Pagination
import com.google.gson.Gson

class Content(val templateType: String, val json: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateType)
        dest.writeString(json)
    }

    /** Parses this instance's JSON into [modelClass]; throws on data that does not fit it. */
    fun <T> getData(context: Context, modelClass: Class<T>): T = Gson().fromJson(json, modelClass)

    companion object {
        @JvmStatic
        val store = mutableListOf<Content>()

        @JvmStatic
        fun get(context: Context, parameters: ContentParameters, callback: PagedResultCallback<Content>) {
            if (FlybitsManager.session == null) {
                callback.onException(FlybitsException("No session is connected"))
                return
            }
            val matching = store.filter { parameters.templateType == null || it.templateType == parameters.templateType }
            val page = matching.drop(parameters.offset.toInt()).take(parameters.limit.toInt())
            callback.onSuccess(ArrayList(page), Pagination(parameters.limit, parameters.offset))
            if (parameters.offset + parameters.limit >= matching.size) {
                callback.onLoadedAllItems()
            }
        }
    }
}
