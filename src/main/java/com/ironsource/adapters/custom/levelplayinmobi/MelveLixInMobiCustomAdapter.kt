package com.ironsource.adapters.custom.levelplayinmobi

import androidx.annotation.Keep
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter

/**
 * The network part of the LevelPlay InMobi custom adapter; its interstitial and rewarded video ad
 * units put [getExtrasMap] on each InMobi request.
 */
@Keep
class MelveLixInMobiCustomAdapter : BaseAdapter() {

    companion object {
        /** Tells InMobi which mediation the request comes through. */
        @JvmStatic
        fun getExtrasMap(): Map<String, String> = mapOf("tp" to "c_ironsource")
    }
}
