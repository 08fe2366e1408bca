/*
 * Adapts Flybits paged-content callbacks to the app's PagedResultCallback. Each successful page is
 * parsed into contentType models on the manager's dispatcher, then handed on with a converted
 * Pagination on the main dispatcher. Completion and fetch failures are passed straight through.
 * The manager also supplies the log tag.
 */
package content.loader

import android.content.Context

import com.flybits.android.kernel.models.Content
import com.flybits.commons.library.api.results.callbacks.PagedResultCallback as FlybitsContentResultCallback
import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.commons.library.models.internal.Pagination
import com.sylatix.ces.common.content.data.BaseModel
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.error.data.DataFetchingError
import com.sylatix.ces.common.error.data.ModelParsingError
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.core.content.PagedResultCallback

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * T ties the class of the parsed models to the type the caller's callback expects.
 */
internal class ContentResultForwarder<T: BaseModel>(
    private val manager: FlybitsContentManager,
    private val callback: PagedResultCallback<T>,
    private val context: Context,
    private val contentType: Class<T>): FlybitsContentResultCallback<Content> {

    override fun onSuccess(items: ArrayList<Content>, pagination: Pagination) {
        Logger.d(manager.TAG, "loadData.onSuccess")

        // Any throw from parsing or from callback.onSuccess ends here, so one bad item fails the
        // whole page as a ModelParsingError, delivered on the main dispatcher like onSuccess.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.d(manager.TAG, "startSession error-> ${throwable.message}")
            DataProvider.mainScope.launch(Dispatchers.Main) {
                callback.onError(ModelParsingError(suppressedException = throwable))
            }
        }
        // Parse on the manager's dispatcher, then deliver the results on the main dispatcher
        DataProvider.mainScope.launch(manager.dispatcher + errorHandler) {
            val parser = ContentModelParser(context)
            // Items whose parse yields null are dropped, so a page of 10 with 2 nulls delivers 8
            // models while the pagination still reports the original limit and offset.
            val contentList = items
                .asSequence()
                .map { parser.parse(it, contentType) }
                .filterNotNull()
                .toList()

            withContext(Dispatchers.Main) {
                // Only the limit and offset are copied into the app's own Pagination type.
                callback.onSuccess(
                    contentList,
                    com.sylatix.ces.core.content.Pagination(pagination.limit, pagination.offset))
            }
        }
    }

    override fun onLoadedAllItems() {
        Logger.d(manager.TAG, "loadData.onLoadedAllItems")
        // Unlike onSuccess, this is not moved to the main dispatcher; it runs on whatever thread
        // Flybits calls it on.
        callback.onLoadedAllItems()
    }

    override fun onException(exception: FlybitsException) {
        Logger.e(manager.TAG, "loadData.onException", exception)
        // Fetch failures are wrapped as DataFetchingError, kept apart from the ModelParsingError
        // used for parse failures, and delivered on the calling thread.
        callback.onError(DataFetchingError(exception))
    }
}
