// Stand-in for the Flybits content server (not served by any registry here): content instances
// live in an in-memory store that a test or the example fills as the server would. A query selects
// by template type, by experience when it names one, and by location (within radius metres of its
// point, and of its template id when given) when it has one; paging counts the selected instances.
package com.flybits.android.kernel.models

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.flybits.android.kernel.utilities.ContentParameters
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.commons.library.api.results.callbacks.PagedResultCallback
import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.commons.library.models.internal.Pagination
import com.google.gson.Gson

class Content(
    val templateType: String,
    val json: String,
    val experienceId: String? = null,
    val templateId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateType)
        dest.writeString(json)
    }

    private fun isNear(parameters: ContentParameters): Boolean {
        if (latitude == null || longitude == null) return false
        if (parameters.templateId != null && templateId != parameters.templateId) return false
        val distance = FloatArray(1)
        Location.distanceBetween(parameters.latitude, parameters.longitude, latitude, longitude, distance)
        return distance[0] <= parameters.radius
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
            val matching = store.filter {
                (parameters.templateType == null || it.templateType == parameters.templateType) &&
                    (parameters.experienceId == null || it.experienceId == parameters.experienceId) &&
                    (parameters.address == null || it.isNear(parameters))
            }
            val page = matching.drop(parameters.offset.toInt()).take(parameters.limit.toInt())
            callback.onSuccess(ArrayList(page), Pagination(parameters.limit, parameters.offset))
            if (parameters.offset + parameters.limit >= matching.size) {
                callback.onLoadedAllItems()
            }
        }
    }
}
