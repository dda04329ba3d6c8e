package com.lorrafen.ads

/**
 * Where an ad comes from: the mediation waterfall, a bid asked before it, or a bid after it.
 */
enum class AdProvider {
    MEDIATOR,
    PREBID,
    POSTBID
}
