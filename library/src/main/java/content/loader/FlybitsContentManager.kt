/*
 * Implements ContentManager by turning the app's ContentParameters into a Flybits content request
 * and issuing Content.get. Results flow back through a ContentResultForwarder, which takes this
 * manager for its dispatcher and log tag.
 */
package content.loader

import android.content.Context

import com.flybits.android.kernel.models.Content
import com.sylatix.ces.common.content.data.BaseModel
import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.core.content.ContentManager
import com.sylatix.ces.core.content.ContentParameters
import com.sylatix.ces.core.content.PagedResultCallback

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher is used by the forwarder for parsing and defaults to Dispatchers.Default.
 */
internal class FlybitsContentManager(val dispatcher: CoroutineDispatcher = Dispatchers.Default): ContentManager {

    val TAG: String = FlybitsContentManager::class.java.simpleName

    override fun <T : BaseModel> loadData(
        context: Context,
        contentTypeClass: Class<T>,
        contentParameters: ContentParameters,
        resultCallback: PagedResultCallback<T>) {

        Logger.d(TAG, "loadData")
        // Paging and template type are always set; the other filters below are optional.
        val builder = com.flybits.android.kernel.utilities.ContentParameters.Builder().setPaging(contentParameters.limit, contentParameters.offset)
            .setTemplateType(contentParameters.templateType)

        // The location filter is added only when an address is present; latitude, longitude,
        // radius and templateId are passed unchecked.
        if (contentParameters.address != null) {
            builder.setLocation(contentParameters.address!!, contentParameters.latitude, contentParameters.longitude, contentParameters.radius, contentParameters.templateId)
        }

        if (contentParameters.experienceId != null) {
            builder.setExperienceId(contentParameters.experienceId!!)
        }

        // This returns at once; results, completion and errors reach resultCallback later through
        // the forwarder.
        Content.get(context, builder.build(), ContentResultForwarder(this, resultCallback, context, contentTypeClass))
    }
}
