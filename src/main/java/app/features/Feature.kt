package app.features

/**
 * The features that a [app.features.state.FeatureState] turns on or off.
 */
enum class Feature {
    ETS
}
