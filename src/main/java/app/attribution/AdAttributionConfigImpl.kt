/*
 * Immutable holder for the attribution settings; being a data class gives it value equality and
 * copy.
 */
package app.attribution

import kotlin.time.Duration

internal data class AdAttributionConfigImpl(
    override val isEnabled: Boolean,
    override val byNetwork: String,
    override val byCampaign: String?,
    override val byCostAmount: Double?,
    override val attributionTimeout: Duration,
    override val byExclusions: Set<String>
) : AdAttributionConfig
