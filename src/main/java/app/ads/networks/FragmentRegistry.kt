/*
 * Keeps a fixed, ordered list of seventeen fully qualified fragment class names, plus a value that
 * is built only on first use. The lazy value receives this registry and the given context, so the
 * value can read fragmentClassNames.
 */
package app.ads.networks

import android.content.Context
import initializers.LazyInitializer

/**
 * Holds the class names of the ad-network fragments together with a lazily initialized value
 * that is created from this registry and [context].
 */
class FragmentRegistry(context: Context) {

    /**
     * Order follows the listing here, and every entry sits in the same fragmentation package.
     */
    val fragmentClassNames: List<String> = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.InneractiveFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment",
        "com.lorrafen.ads.fragmentation.RenlaRixFragment",
    )

    /**
     * lazy() in its default synchronized mode runs LazyInitializer once, on the first read of
     * value, and returns that cached result on every later read.
     */
    val lazyLoader: Lazy<Any?> = lazy(LazyInitializer(1, this, context))
}
