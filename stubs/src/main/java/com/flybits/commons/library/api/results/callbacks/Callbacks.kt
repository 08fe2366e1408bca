// Stand-in for the Flybits SDK (not served by any registry here): the result callbacks.
package com.flybits.commons.library.api.results.callbacks

import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.commons.library.models.internal.Pagination

interface BasicResultCallback {
    fun onSuccess()
    fun onException(exception: FlybitsException)
}

interface ConnectionResultCallback {
    fun onConnected()
    fun notConnected()
    fun onException(exception: FlybitsException)
}

interface PagedResultCallback<T> {
    fun onSuccess(items: ArrayList<T>, pagination: Pagination)
    fun onLoadedAllItems()
    fun onException(exception: FlybitsException)
}
