package app.config

/**
 * The ads part of the newer remote config, as far as the revenue reports read it.
 */
class AdsConfig(val flags: Flags) {
    class Flags(val enabled: Boolean)
}
