package consent.manager

import applies.AppliesDetector
import geo.AsyncRegion
import geo.Region
import geo.RegionStore

/**
 * Resolves whether consent applies from the stored region state.
 * When the region gives no answer, the detector's value is awaited for up to one second,
 * falling back to true.
 */
suspend fun resolveConsent(pair: Pair<AppliesDetector, RegionStore>): Boolean {
    val regionDetector = pair.first
    val regionStore = pair.second
    val asyncRegion = regionStore.asyncRegion().value
    // Idle, Loading and Error all fall back to the stored region, so a pending or failed lookup
    // still answers when a region was saved.
    val storedConsentResult = when (asyncRegion) {
        AsyncRegion.Idle,
        AsyncRegion.Loading,
        is AsyncRegion.Error -> regionToConsent(regionStore.getRegion())
        is AsyncRegion.Success -> regionToConsent(asyncRegion.result.region)
    }

    return if (storedConsentResult != null) {
        storedConsentResult
    } else {
        val appliesState = regionDetector.appliesState()
        // Waits at most 1000 ms; a null result falls through to true, so consent is assumed to
        // apply.
        val freshRegion = sw.z2_2.c(1000L) {
            appliesState.value
        }

        freshRegion?.applies ?: true
    }
}

/**
 * Maps a region to whether consent applies, or null when the region gives no answer.
 */
fun regionToConsent(region: Region): Boolean? =
    // Decided by the region's declaration order.
    when (region.ordinal) {
        // Reordering Region entries changes this mapping, and an ordinal above 3 throws.
        1 -> true
        2 -> false
        3, 0 -> null
        else -> throw NoWhenBranchMatchedException()
    }
