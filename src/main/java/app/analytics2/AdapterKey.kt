package app.analytics2

/**
 * Names an analytics adapter: the key of its consent and of its extra parameters.
 */
enum class AdapterKey {
    ETS,
    BUNDLE,
    PLATFORM,
    DEVICE
}
