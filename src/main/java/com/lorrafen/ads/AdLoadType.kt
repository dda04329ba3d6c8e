package com.lorrafen.ads

/**
 * The ad types whose load state the ads keep; [key] names the type in the stored state.
 */
enum class AdLoadType(val key: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded")
}
