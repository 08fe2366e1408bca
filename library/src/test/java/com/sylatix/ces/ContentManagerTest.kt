/*
 * Checks that contentManager.loadData turns stored Flybits content of one template type into Offer
 * models, page by page. Before each test, fillStore configures the library, sets a signed Flybits
 * session and appends three offers and one news item. Each load collects callbacks in Pages and
 * waits for a page or an error. The tests then check the items, the Pagination, the end flag,
 * filtering, and the errors for unparsable content and for a missing session.
 */
package com.sylatix.ces

import android.os.Parcel
import com.flybits.android.kernel.models.Content
import com.flybits.commons.library.api.FlybitsManager
import com.flybits.commons.library.api.idps.SignedIDP
import com.sylatix.ces.common.content.data.BaseModel
import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.error.base.ErrorCode
import com.sylatix.ces.common.error.data.DataFetchingError
import com.sylatix.ces.common.error.data.ModelParsingError
import com.sylatix.ces.core.content.ContentParameters
import com.sylatix.ces.core.content.PagedResultCallback
import com.sylatix.ces.core.content.Pagination
import com.sylatix.ces.core.manager.CoreManagerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentManagerTest : TestSupport() {

    class Offer(val title: String = "", val points: Int = 0) : BaseModel {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(title)
    }

    /**
     * Collects every callback: each page in arrival order, whether the end was reported, and the
     * last error.
     */
    class Pages : PagedResultCallback<Offer> {
        val pages = mutableListOf<Pair<List<Offer>, Pagination>>()
        var loadedAll = false
        var error: CesError? = null
        override fun onSuccess(items: List<Offer>, pagination: Pagination) { pages.add(items to pagination) }
        override fun onLoadedAllItems() { loadedAll = true }
        override fun onError(error: CesError) { this.error = error }
    }

    @Before
    fun fillStore() {
        configure()
        // The Flybits session is set directly, so loading needs no token exchange.
        FlybitsManager.session = SignedIDP("access", "signature")
        // Offers A, B and C sit at store positions 0, 2 and 3, with a news item between them that
        // the offer filter skips.
        Content.store += listOf(
            Content("offer", """{"title":"A","points":1}"""),
            Content("news", """{"headline":"N"}"""),
            Content("offer", """{"title":"B","points":2}"""),
            Content("offer", """{"title":"C","points":3}""")
        )
    }

    private fun load(offset: Long) = load(ContentParameters(limit = 2, offset = offset, templateType = "offer"))

    private fun load(parameters: ContentParameters) = Pages().also {
        CoreManagerProvider.contentManager.loadData(context, Offer::class.java, parameters, it)
        // Returns once the first page or an error has arrived.
        waitFor { it.pages.isNotEmpty() || it.error != null }
    }

    @Test
    fun loadsContentIntoModelsPageByPage() {
        val first = load(0)
        assertEquals(listOf("A" to 1, "B" to 2), first.pages.single().first.map { it.title to it.points })
        assertEquals(Pagination(2, 0), first.pages.single().second)
        assertFalse(first.loadedAll)

        // Offset counts offers, not store positions. Offset 2 skips A and B and returns C alone,
        // the last offer, so the end is reported.
        val second = load(2)
        assertEquals(listOf("C"), second.pages.single().first.map { it.title })
        assertEquals(Pagination(2, 2), second.pages.single().second)
        assertTrue(second.loadedAll)
    }

    @Test
    fun experienceAlwaysAndLocationOnlyWithAnAddressNarrowThePage() {
        Content.store += listOf(
            Content("offer", """{"title":"D"}""", "spring", "shop", 43.6532, -79.3832),
            Content("offer", """{"title":"E"}""", "summer", "shop", 45.5019, -73.5674)
        )
        fun titles(parameters: ContentParameters) = load(parameters).pages.single().first.map { it.title }

        assertEquals(listOf("D"), titles(ContentParameters(templateType = "offer", experienceId = "spring")))
        // With an address, the location near Montreal and templateId shop leave only E.
        assertEquals(listOf("E"), titles(ContentParameters(templateType = "offer", address = "Montreal",
            latitude = 45.50, longitude = -73.57, radius = 5_000.0, templateId = "shop")))
        // Without an address, the same location and templateId are not applied, so all five offers
        // come back within the default limit of 10.
        assertEquals(listOf("A", "B", "C", "D", "E"), titles(ContentParameters(templateType = "offer",
            latitude = 45.50, longitude = -73.57, radius = 5_000.0, templateId = "shop")))
    }

    @Test
    fun contentThatDoesNotFitTheModelFailsThePage() {
        // points holds a string where Offer has an Int, and this one record at the front fails the
        // whole page with ModelParsingError.
        Content.store.add(0, Content("offer", """{"title":"X","points":"many"}"""))
        val error = load(0).error
        assertTrue(error is ModelParsingError)
        assertEquals(ErrorCode.MODEL_PARSING_ERROR, error?.code)
    }

    @Test
    fun withoutASessionTheFetchFails() {
        // With no Flybits session, the fetch fails with DataFetchingError.
        FlybitsManager.session = null
        val error = load(0).error
        assertTrue(error is DataFetchingError)
        assertEquals(ErrorCode.DATA_FETCHING_ERROR, error?.code)
    }
}
