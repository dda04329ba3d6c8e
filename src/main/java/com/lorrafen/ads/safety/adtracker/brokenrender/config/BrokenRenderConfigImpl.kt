/*
 * Immutable holder for BrokenRenderConfig values: the enable flag, the show delay and the ad
 * networks.
 */
package com.lorrafen.ads.safety.adtracker.brokenrender.config

import com.lorrafen.ads.AdNetwork

data class BrokenRenderConfigImpl(

    override val isEnabled: Boolean,

    override val timeShowMillis: Long,

    override val networks: Set<AdNetwork>

) : BrokenRenderConfig
