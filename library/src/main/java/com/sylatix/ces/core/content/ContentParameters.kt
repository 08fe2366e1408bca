package com.sylatix.ces.core.content

/**
 * What to load: the page (limit, offset), the template type, and optionally a location (used only
 * with an address) and an experience.
 */
data class ContentParameters(
    var limit: Long = 10,
    var offset: Long = 0,
    var templateType: String? = null,
    var address: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var radius: Double = 0.0,
    var templateId: String? = null,
    var experienceId: String? = null
)
