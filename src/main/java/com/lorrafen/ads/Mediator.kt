package com.lorrafen.ads

/**
 * The mediation SDK that the ads run on.
 */
enum class Mediator {
    Applovin,
    IronSource
}
