/*
 * Combines the network config with the first-party data flag for LiftOff.
 */
package app.ads.liftoff

import app.ads.config.AdNetworkConfig
import app.ads.config.FirstPartyDataSettings

interface LiftOffNetworkConfig : AdNetworkConfig, FirstPartyDataSettings
