/*
 * Holds the project id, notification settings, upload timer and optional gateway URL that the core
 * session needs, and creates a CoreSessionManager from them. Builder collects values through its
 * setters or through withXml, and build passes the builder to a private constructor that copies
 * every field. The public no-argument constructor keeps the defaults: an icon of 0,
 * UNSPECIFIED_PROJECT_ID, a timer of 10, a null gateway and an unassigned channel id.
 */
package com.sylatix.ces.core.configuration

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.XmlRes
import app.session.CoreSessionManager
import com.sylatix.ces.common.data.SessionManager
import com.sylatix.ces.common.repository.configuration.base.SessionConfiguration
import com.sylatix.ces.common.repository.configuration.base.UNSPECIFIED_PROJECT_ID
import com.sylatix.ces.common.util.logging.Logger

class CoreSessionConfiguration: SessionConfiguration {
    internal val tag = CoreSessionConfiguration::class.java.simpleName

    @SuppressLint("InlinedApi")
    override var notificationIconId: Int = 0

    override var projectId: String = UNSPECIFIED_PROJECT_ID

    /**
     * This has no default, so reading it from an instance made with the no-argument constructor
     * throws until it is assigned.
     */
    override lateinit var notificationChannelId: String

    var timeToUploadContext: Long = 10

    var gatewayUrl: String? = null

    constructor()

    /**
     * Each call creates a new CoreSessionManager, with its own lazily built FlybitsManager.
     */
    override fun getSessionManager(context: Context): SessionManager = CoreSessionManager(this, context)


    private constructor(builder: Builder) {
        Logger.d(tag, "init -> Instance created with project Id: ${builder.projectId}")
        notificationIconId = builder.notificationIconId
        projectId = builder.projectId
        // The builder's channel id is lateinit, so build throws here unless
        // setNotificationChannelId or withXml has been called first.
        notificationChannelId = builder.notificationChannelId
        timeToUploadContext = builder.timeToUploadContext
        gatewayUrl = builder.gatewayUrl
    }

    class Builder {
        @SuppressLint("InlinedApi")
        internal var notificationIconId: Int = 0

        internal var projectId: String = UNSPECIFIED_PROJECT_ID

        internal lateinit var notificationChannelId: String

        internal var timeToUploadContext: Long = 10

        internal var gatewayUrl: String? = null

        fun setNotificationIconId(@DrawableRes notificationIconId: Int) = apply {
            this.notificationIconId = notificationIconId
        }

        fun setProjectId(projectId: String) = apply {
            this.projectId = projectId
        }

        fun setNotificationChannelId(notificationChannelId: String) = apply {
            this.notificationChannelId = notificationChannelId
        }

        fun setGatewayUrl(gatewayUrl: String) = apply {
            this.gatewayUrl = gatewayUrl
        }

        fun setTimeToUploadContext(timeToUploadContext: Long) = apply {
            this.timeToUploadContext = timeToUploadContext
        }

        /**
         * The four parsed values overwrite whatever setters were called earlier, while setters
         * called afterwards override them. notificationIconId is not copied, so the icon has to be
         * set with its setter. use closes the XML parser once parsing ends, and the this@Builder
         * labels are needed because the bare names inside with refer to the parsed configuration.
         */
        fun withXml(@XmlRes config: Int, context: Context): Builder {
            with(context.resources.getXml(config).use { CoreConfigurationParser.parseConfigurationFromXML(it) }){
                this@Builder.projectId = projectId
                this@Builder.notificationChannelId = notificationChannelId
                this@Builder.timeToUploadContext = timeToUploadContext
                this@Builder.gatewayUrl = gatewayUrl
            }

            return this
        }

        fun build() = CoreSessionConfiguration(this)
    }
}
