/*
 * Turns a Flybits Content item into the requested model class by calling the item's own getData
 * with the stored Android context.
 */
package content.loader

import android.content.Context

import com.flybits.android.kernel.models.Content
import com.sylatix.ces.common.content.data.BaseModel
import com.sylatix.ces.common.content.data.ModelParser

class ContentModelParser(private val context: Context):
    ModelParser<Content> {

    override fun <T : BaseModel> parse(data: Content, requiredClass: Class<T>): T? {
        return data.getData(context, requiredClass) as T
    }
}
