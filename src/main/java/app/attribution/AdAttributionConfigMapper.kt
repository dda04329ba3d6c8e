/*
 * Maps optional battery config input to an AdAttributionConfig, returning a fixed disabled default
 * whenever the adAttribution section cannot be reached.
 */
package app.attribution

import app.adsconfig.BatteryConfigInput
import app.config.ResultMapper
import app.configutils.ConfigValues
import java.util.LinkedHashSet
import kotlin.time.Duration.Companion.seconds

internal class AdAttributionConfigMapper : ResultMapper<AdAttributionConfig> {

    override fun map(from: BatteryConfigInput?): AdAttributionConfig {
        // A null input, config or section returns the default at once, so no partial settings are
        // mapped.
        val settings = from
            ?.config
            ?.adAttribution
            ?: return createFail()

        // Exclusions are lowercased into an insertion-ordered set, so "Ads" and "ads" collapse to
        // one "ads" entry; the timeout result is cast to Number and truncated to whole seconds.
        return AdAttributionConfigImpl(
            isEnabled = ConfigValues.flagOrDefault(false, settings.enabled),
            byNetwork = settings.network ?: "applovin",
            byCampaign = settings.campaign,
            byCostAmount = settings.costAmount,
            attributionTimeout = (ConfigValues.valueOrDefault(settings.timeout, 1, false, 8, 1, 10) as Number)
                .toInt().seconds,
            byExclusions = settings.exclusions
                ?.mapTo(LinkedHashSet()) { exclusion -> exclusion.lowercase() }
                ?: emptySet(),
        )
    }

    private fun createFail(): AdAttributionConfigImpl {
        return AdAttributionConfigImpl(
            isEnabled = false,
            byNetwork = "applovin",
            byCampaign = null,
            byCostAmount = null,
            attributionTimeout = 1.seconds,
            byExclusions = emptySet()
        )
    }
}
