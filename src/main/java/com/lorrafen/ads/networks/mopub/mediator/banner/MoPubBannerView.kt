package com.lorrafen.ads.networks.mopub.mediator.banner

import android.content.Context
import android.util.AttributeSet
import com.mopub.mobileads.MoPubView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MoPubView that holds an additional isInUse flag.
 */
internal class MoPubBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MoPubView(context, attrs) {

    val isInUse = AtomicBoolean(false)

    /**
     * Rounds the parent's heights of 49 and 89 up to 50 and 90; other heights are kept.
     */
    override fun getAdHeight(): Int = when (val adHeight = super.getAdHeight()) {
        49 -> 50
        89 -> 90
        else -> adHeight
    }

    /**
     * Width follows the rounded height. For example, 49 becomes 50 and gives 320, while 89 becomes
     * 90 and gives 728.
     */
    override fun getAdWidth(): Int = if (adHeight < 90) 320 else 728
}
