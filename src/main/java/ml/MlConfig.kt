package ml

/**
 * Whether the interstitial's machine-learned placement is on (ads.interstitial.inter_ml_enabled).
 */
data class MlConfig(val isEnabled: Boolean)
