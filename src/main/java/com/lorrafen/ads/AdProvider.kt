package com.lorrafen.ads

/**
 * Where an ad comes from: the mediation waterfall, a bid asked before it, or a bid after it.
 */
enum class AdProvider {
    MEDIATOR,
    PREBID,
    POSTBID;

    /** The provider's name in a stored load state. */
    val key: String get() = name.lowercase()
}
