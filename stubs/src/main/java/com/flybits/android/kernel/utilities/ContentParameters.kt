// Stand-in for the Flybits SDK (not served by any registry here): the content query's parameters.
package com.flybits.android.kernel.utilities

class ContentParameters private constructor(
    val limit: Long,
    val offset: Long,
    val templateType: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val templateId: String?,
    val experienceId: String?
) {
    class Builder {
        private var limit = 10L
        private var offset = 0L
        private var templateType: String? = null
        private var address: String? = null
        private var latitude = 0.0
        private var longitude = 0.0
        private var radius = 0.0
        private var templateId: String? = null
        private var experienceId: String? = null

        fun setPaging(limit: Long, offset: Long) = apply {
            this.limit = limit
            this.offset = offset
        }

        fun setTemplateType(templateType: String?) = apply { this.templateType = templateType }

        fun setLocation(address: String, latitude: Double, longitude: Double, radius: Double, templateId: String?) =
            apply {
                this.address = address
                this.latitude = latitude
                this.longitude = longitude
                this.radius = radius
                this.templateId = templateId
            }

        fun setExperienceId(experienceId: String) = apply { this.experienceId = experienceId }

        fun build() = ContentParameters(limit, offset, templateType, address, latitude, longitude, radius, templateId, experienceId)
    }
}
