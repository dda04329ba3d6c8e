/*
 * Read-only ad attribution settings that AdAttributionConfigMapper builds from battery config
 * input.
 */
package app.attribution

import kotlin.time.Duration

interface AdAttributionConfig {
    val isEnabled: Boolean
    val byNetwork: String
    val byCampaign: String?
    val byCostAmount: Double?
    val attributionTimeout: Duration
    val byExclusions: Set<String>
}
