package adnetwork

import com.lorrafen.ads.AdNetwork

/** The newer generation's networks, by the names they are reported under. */
private val networks by lazy {
    listOf(
        AdNetwork.AdMob, AdNetwork.AdMobMediation, AdNetwork.Amazon, AdNetwork.Applovin,
        AdNetwork.ApplovinPostBid, AdNetwork.BidMachine, AdNetwork.Facebook,
        AdNetwork.GoogleAdManager, AdNetwork.GoogleAdManagerPostBid, AdNetwork.InMobi,
        AdNetwork.InMobiCustom, AdNetwork.Inneractive, AdNetwork.InneractiveCustom,
        AdNetwork.IronSource, AdNetwork.IronSourceCustom, AdNetwork.Mintegral,
        AdNetwork.MintegralCustom, AdNetwork.Moloco, AdNetwork.Ogury, AdNetwork.OguryCustom,
        AdNetwork.PubNative, AdNetwork.RenlaRix, AdNetwork.SmaatoCustom, AdNetwork.TikTok,
        AdNetwork.TikTokCustom, AdNetwork.Unity, AdNetwork.Vungle, AdNetwork.VungleCustom
    )
}

/**
 * The newer network whose name is [key] (exact), or [AdNetwork.Unknown].
 */
fun findByKey(key: String): AdNetwork = networks.firstOrNull { it.value == key } ?: AdNetwork.Unknown
