package loadstate

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

data class LoadState(
    override val type: AdLoadType,
    override val impressionId: String,
    override val provider: AdProvider?,
    override val network: AdNetwork?,
    override val creativeId: String
) : LoadStateData
