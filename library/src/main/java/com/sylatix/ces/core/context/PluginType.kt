/*
 * Lists the plugin types that can be registered by type; LOCATION is the only one.
 */
package com.sylatix.ces.core.context

enum class PluginType {
    LOCATION
}
