package com.sylatix.ces.core.content

import com.sylatix.ces.common.error.base.CesError

/**
 * Receives each loaded page, the end of the content, or an error.
 */
interface PagedResultCallback<T> {
    fun onSuccess(items: List<T>, pagination: Pagination)

    fun onLoadedAllItems()

    fun onError(error: CesError)
}
