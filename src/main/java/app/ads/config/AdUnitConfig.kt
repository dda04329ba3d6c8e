/*
 * Describes one ad unit by its format, enabled flag and identifier.
 */
package app.ads.config

import adformat.AdFormat

interface AdUnitConfig {

    val format: AdFormat

    val isEnabled: Boolean

    val adUnitId: String
}
