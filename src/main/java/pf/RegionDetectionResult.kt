package pf

/**
 * Whether the consent server told the user's region (DETECTED) or not (NO_RESPONSE).
 */
enum class RegionDetectionResult {
    NO_RESPONSE,
    DETECTED
}
