/*
 * Checks that CoreSessionConfiguration.Builder reads the project, channel, gateway and upload time
 * from XML resources, and that configure hands them to the Flybits manager. It also registers and
 * unregisters the location plugin through CoreManagerProvider.contextManager, both by type and as
 * a built ContextPlugin. The outcome is read from the Flybits ContextManager.running map.
 */
package com.sylatix.ces

import android.content.res.Resources
import android.os.Bundle
import app.session.CoreSessionManager
import com.flybits.commons.library.exceptions.FlybitsException
import com.flybits.context.ContextManager
import com.flybits.context.ReservedContextPlugin
import com.sylatix.ces.common.base.CesLibrary
import com.sylatix.ces.core.configuration.CoreSessionConfiguration
import com.sylatix.ces.core.context.Plugin
import com.sylatix.ces.core.context.PluginType
import com.sylatix.ces.core.context.plugin.ContextPlugin
import com.sylatix.ces.core.manager.CoreManagerProvider
import com.sylatix.ces.test.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigurationAndContextTest : TestSupport() {

    /**
     * The notification icon id is set in code rather than read from the XML, so every
     * configuration built here carries 7.
     */
    private fun fromXml(id: Int) = CoreSessionConfiguration.Builder().withXml(id, context).setNotificationIconId(7).build()

    @Test
    fun configurationFromXmlReachesTheFlybitsManager() {
        val config = fromXml(R.xml.concierge)
        assertEquals(listOf("project-1", "channel-1", "https://gateway.test/", 30L, 7),
            listOf(config.projectId, config.notificationChannelId, config.gatewayUrl, config.timeToUploadContext, config.notificationIconId))

        // configure passes the project id and gateway URL on to the manager inside
        // CoreSessionManager.
        CesLibrary.configure(context, config)
        val manager = (CesLibrary.sessionManager as CoreSessionManager).manager
        assertEquals("project-1" to "https://gateway.test/", manager.projectId to manager.gatewayUrl)
    }

    @Test
    fun xmlOptionalAndMissingValues() {
        val minimal = fromXml(R.xml.concierge_minimal)
        // The minimal resource leaves the gateway null and the upload time at 10. A missing
        // project or channel throws Resources.NotFoundException, and no_concierge throws
        // FlybitsException.
        assertNull(minimal.gatewayUrl)
        assertEquals(10L, minimal.timeToUploadContext)
        assertThrows(Resources.NotFoundException::class.java) { fromXml(R.xml.concierge_no_project) }
        assertThrows(Resources.NotFoundException::class.java) { fromXml(R.xml.concierge_no_channel) }
        assertThrows(FlybitsException::class.java) { fromXml(R.xml.no_concierge) }
    }

    @Test
    fun pluginsStartAndStopByTypeAndByPlugin() {
        configure()
        val manager = CoreManagerProvider.contextManager
        manager.registerPlugin(context, PluginType.LOCATION)
        val byType = ContextManager.running.getValue(ReservedContextPlugin.LOCATION)
        // Registering by type uses the defaults of 15, 5 and minutes, as in RefreshTimeUnit.
        assertEquals(Triple(15L, 5L, TimeUnit.MINUTES), Triple(byType.refreshTime, byType.flexTime, byType.unit))
        manager.unregisterPlugin(context, PluginType.LOCATION)
        assertTrue(ContextManager.running.isEmpty())

        val extras = Bundle().apply { putString("k", "v") }
        val plugin = ContextPlugin.Builder(PluginType.LOCATION).setRefreshTime(5, 1, TimeUnit.MINUTES).setExtras(extras).build()
        manager.registerPlugin(context, plugin)
        val built = ContextManager.running.getValue(ReservedContextPlugin.LOCATION)
        assertEquals(Triple(5L, 1L, TimeUnit.MINUTES), Triple(built.refreshTime, built.flexTime, built.unit))
        // The built plugin keeps its own refresh times, and its extras Bundle is expected to be
        // the same instance.
        assertSame(extras, built.extras)
        manager.unregisterPlugin(context, plugin)
        assertTrue(ContextManager.running.isEmpty())

        // A Plugin not built by ContextPlugin.Builder registers nothing and throws nothing.
        manager.registerPlugin(context, object : Plugin {})
        assertTrue(ContextManager.running.isEmpty())
    }
}
