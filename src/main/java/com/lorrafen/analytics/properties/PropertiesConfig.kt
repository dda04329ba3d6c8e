package com.lorrafen.analytics.properties

/**
 * Stores server properties.
 *
 * @param segment User segment.
 */
internal data class PropertiesConfig(
    val segment: String?
) {

    companion object {
        /**
         * Has no segment, so applying it removes the segment property.
         */
        fun empty(): PropertiesConfig =
            PropertiesConfig(null)
    }
}
