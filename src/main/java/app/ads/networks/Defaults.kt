package app.ads.networks

/** Stateless singleton. */
object Defaults
