package com.sylatix.ces.core.content

import android.content.Context
import com.sylatix.ces.common.content.data.BaseModel

/**
 * Loads content into the app's models, page by page.
 */
interface ContentManager {
    fun <T : BaseModel> loadData(
        context: Context,
        contentTypeClass: Class<T>,
        contentParameters: ContentParameters,
        resultCallback: PagedResultCallback<T>
    )
}
