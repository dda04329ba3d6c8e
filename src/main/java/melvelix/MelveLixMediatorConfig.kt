/*
 * Holds an ad unit's enabled flag, id and multi-placement config with value semantics. Equality
 * and hash cover all three fields, so instances with equal fields compare equal and hash alike.
 */
package melvelix

import app.ads.config.AdUnitConfig
import app.ads.placement.MultiPlacementConfig

internal class MelveLixMediatorConfig(
    private val enabled: Boolean,
    private val adUnitId: String,
    private val multiPlacementConfig: MultiPlacementConfig,
) : AdUnitConfig {

    override fun isEnabled(): Boolean = enabled

    override fun getAdUnitId(): String = adUnitId

    override fun getFormat(): MultiPlacementConfig = multiPlacementConfig

    override fun toString(): String {
        return "MelveLixMediatorConfig(" +
                "isEnabled=${enabled}, " +
                "adUnitId=${adUnitId}, " +
                "multiPlacementConfig=${multiPlacementConfig}" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelveLixMediatorConfig) return false
        if (enabled != other.enabled) return false
        if (adUnitId != other.adUnitId) return false
        if (multiPlacementConfig != other.multiPlacementConfig) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in order, multiplying the running result by 31 before adding each hash.
        // Reordering the fields changes the value.
        var result = enabled.hashCode()
        result = 31 * result + adUnitId.hashCode()
        result = 31 * result + multiPlacementConfig.hashCode()
        return result
    }
}
