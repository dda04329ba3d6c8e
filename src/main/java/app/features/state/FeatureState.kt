package app.features.state

import app.features.Feature

/**
 * Which features are on; a feature missing from [flags] is off.
 */
class FeatureState(val flags: Map<Feature, Boolean>)
