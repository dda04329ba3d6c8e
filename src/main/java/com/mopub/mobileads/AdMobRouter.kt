package com.mopub.mobileads

import com.google.android.gms.ads.ResponseInfo
import com.mopub.network.AdResponse

/**
 * Copies the AdMob response id into the ad response as the network creative id.
 */
object AdMobRouter {

    @JvmStatic
    fun extractCreativeId(responseInfo: ResponseInfo?, adData: AdData?) {
        // A null response info or response id returns early and leaves any existing creative id
        // unchanged.
        val creativeId = responseInfo?.responseId ?: return
        adData?.adResponse?.nwkCreativeId = creativeId
    }

}
