/*
 * Runs the library's public calls in a fixed order: configure from an XML resource, start a
 * session with the intent's token, load one page of offers, register the location plugin and stop
 * the session. Each step starts only from the callback of the step before it. Every step goes
 * through report, which logs it and appends it to the shared reports list. done turns true when
 * the stop callback fires or when any listener step fails.
 */
package com.sylatix.ces.example

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import com.sylatix.ces.common.base.CesLibrary
import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.content.data.BaseModel
import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.util.logging.LoggingLevel
import com.sylatix.ces.core.configuration.CoreSessionConfiguration
import com.sylatix.ces.core.content.ContentParameters
import com.sylatix.ces.core.content.PagedResultCallback
import com.sylatix.ces.core.content.Pagination
import com.sylatix.ces.core.context.PluginType
import com.sylatix.ces.core.manager.CoreManagerProvider

/** The app's own model of an "offer" content instance. */
class Offer(val title: String = "", val points: Int = 0) : BaseModel {
    override fun describeContents() = 0
    /**
     * The fields go in as title, then points, so anything reading this parcel must take them in
     * that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(points)
    }
}

/**
 * Configures the library from res/xml/concierge.xml, starts a session with the token it is given,
 * loads a page of offers, registers the location plugin and stops the session, logging each step.
 */
class ExampleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = CoreSessionConfiguration.Builder().withXml(R.xml.concierge, this).build()
        // Must come before startSession, because validateConfiguration throws
        // NotInitializedException until configure has set the session manager.
        CesLibrary.configure(applicationContext, config, LoggingLevel.ERROR)
        // A missing extra gives an empty token, which is passed on unchanged.
        CesLibrary.startSession(applicationContext, intent.getStringExtra(EXTRA_TOKEN) ?: "", listener("start session") {
            loadOffers()
        })
    }

    private fun loadOffers() {
        // Asks for the first page: at most ten items of template type offer, mapped into Offer.
        CoreManagerProvider.contentManager.loadData(this, Offer::class.java,
            ContentParameters(limit = 10, offset = 0, templateType = "offer"), object : PagedResultCallback<Offer> {
                override fun onSuccess(items: List<Offer>, pagination: Pagination) {
                    report("loaded ${items.size} offers (limit ${pagination.limit}, offset ${pagination.offset}): " +
                        items.joinToString { "${it.title} (${it.points} points)" })
                    registerPluginAndStop()
                }

                // Only reports; the next step is started from onSuccess.
                override fun onLoadedAllItems() = report("all offers loaded")

                override fun onError(error: CesError) {
                    reportError("load offers", error)
                    // Called here as in onSuccess, so a failed load still goes on to register the
                    // plugin and stop the session.
                    registerPluginAndStop()
                }
            })
    }

    private fun registerPluginAndStop() {
        CoreManagerProvider.contextManager.registerPlugin(this, PluginType.LOCATION)
        report("location plugin registered")
        CesLibrary.stopSession(listener("stop session") { done = true })
    }

    /**
     * On success this reports the step and runs next. On error it reports the step and sets done
     * without running next, which ends the example.
     */
    private fun listener(step: String, next: () -> Unit) = object : Listener {
        override fun onSuccess() {
            report("$step: done")
            next()
        }

        override fun onError(error: CesError) {
            reportError(step, error)
            done = true
        }
    }

    private fun reportError(step: String, error: CesError) =
        report("$step: error ${error.code} (${error.code.code}): ${error.detailedMessage}")

    private fun report(line: String) {
        Log.i(TAG, line)
        reports.add(line)
    }

    companion object {
        const val EXTRA_TOKEN = "token"
        private const val TAG = "ExampleActivity"

        /** What the example reported, in order, and whether it has finished. */
        val reports: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        /**
         * Volatile, so a write from one thread is seen by another thread that polls it.
         */
        @Volatile var done = false
    }
}
