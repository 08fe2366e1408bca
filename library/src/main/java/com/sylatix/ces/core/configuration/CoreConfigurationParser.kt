/*
 * Reads the concierge element of an XML resource into a CoreSessionConfiguration. It steps through
 * pull parser events until END_DOCUMENT. At the concierge start tag it copies the attributes into
 * a builder and builds the configuration, and at that element's end tag it returns the result. A
 * missing projectID or notificationChannelID throws Resources.NotFoundException. Parser and read
 * failures are rethrown as new exceptions with fixed messages that do not carry the original
 * cause.
 */
package com.sylatix.ces.core.configuration

import android.content.res.Resources
import android.content.res.XmlResourceParser
import com.flybits.commons.library.exceptions.FlybitsException
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object CoreConfigurationParser {

    /**
     * Parsing starts from the parser's current event, so the parser must be positioned at or
     * before the concierge element.
     */
    fun parseConfigurationFromXML(xmlResourceParser: XmlResourceParser): CoreSessionConfiguration {
        val tagName = "concierge"
        // This is assigned only at the concierge start tag. A concierge end tag seen before any
        // start tag would read it unassigned and throw UninitializedPropertyAccessException.
        lateinit var conciergeConfiguration: CoreSessionConfiguration
        try {
            var eventType = xmlResourceParser.eventType
            val builder = CoreSessionConfiguration.Builder()

            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG ->
                        if (xmlResourceParser.name == tagName) {

                            //Timer: the timeToUploadContext attribute, 10 when absent
                            val timeToUploadContext = xmlResourceParser.getAttributeIntValue(null, "timeToUploadContext", 10)
                            // For example, timeToUploadContext="30" gives 30L, and a missing
                            // attribute gives the default of 10L.
                            builder.setTimeToUploadContext(timeToUploadContext.toLong())

                            //ProjectID
                            val projectID = xmlResourceParser.getAttributeValue(null, "projectID")

                            when {
                                // NotFoundException is a RuntimeException that neither catch block
                                // matches, so it reaches the caller unchanged.
                                projectID != null -> builder.setProjectId(projectID)
                                else -> throw Resources.NotFoundException("Project ID must be specified")
                            }

                            //gatewayUrl
                            val gatewayUrl = xmlResourceParser.getAttributeValue(null, "gatewayUrl")
                            if (gatewayUrl != null) {
                                builder.setGatewayUrl(gatewayUrl)
                            }

                            //NotificationChannelId
                            val notificationChannelId = xmlResourceParser.getAttributeValue(null, "notificationChannelID")

                            when {
                                notificationChannelId != null -> builder.setNotificationChannelId(notificationChannelId)
                                else -> throw Resources.NotFoundException("Notification channel Id must be specified")
                            }

                            // notificationIconId is never read from the XML, so the built
                            // configuration keeps the builder's default of 0.
                            conciergeConfiguration = builder.build()
                        }
                    XmlPullParser.END_TAG ->
                        if (xmlResourceParser.name == tagName) {
                            // The method returns at the first concierge end tag, so anything after
                            // it in the document is never read.
                            return conciergeConfiguration
                        }
                }
                eventType = xmlResourceParser.next()
            }
            // This is reached only if the document ends without a concierge end tag. It is not
            // caught below and propagates as a FlybitsException.
            throw FlybitsException("Incorrect Concierge SessionConfiguration XML Format : No Concierge tag found")
        } catch (pexc: XmlPullParserException) {
            // The original XmlPullParserException is dropped and only the fixed message is kept.
            throw IllegalStateException("Concierge: Cfg syntax error.")
        } catch (ioexc: IOException) {
            throw IOException("Concierge: Error reading XML resource.")
        }
    }
}
