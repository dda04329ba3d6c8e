/*
 * Plain immutable holder of the enabled flag, show time and ad networks for close-click-ignored
 * tracking.
 */
package com.lorrafen.ads.safety.adtracker.closeclickignored.config

import com.lorrafen.ads.AdNetwork

internal data class CloseClickIgnoredConfigImpl(
    override val isEnabled: Boolean,
    override val timeShowMillis: Long,
    override val networks: Set<AdNetwork>
) : CloseClickIgnoredConfig
