package com.lorrafen.ads

/**
 * An ad network, named in the ads config by [value]. The older generation's code names the
 * networks in upper case and reads them with [fromString]; the newer generation names them in
 * camel case (Java reaches them as `AdNetwork.AdMob.INSTANCE`).
 */
sealed class AdNetwork(val value: String) {

    val networkName: String get() = value

    /** The network SDK's version, as the newer impressions report it; the build knows none: "unknown". */
    val version: String get() = "unknown"

    override fun toString(): String = value

    object UNKNOWN : AdNetwork("unknown")
    object ADMOB : AdNetwork("admob")
    object ADMOB_POSTBID : AdNetwork("admob_postbid")
    object AMAZON : AdNetwork("amazon")
    object APPLOVIN : AdNetwork("applovin")
    object BIDMACHINE : AdNetwork("bidmachine")
    object BIDMACHINE_POSTBID : AdNetwork("bidmachine_postbid")
    object CUSTOM_MEDIATION : AdNetwork("custom_mediation")
    object FACEBOOK : AdNetwork("facebook")
    object GOOGLE_AD_MANAGER : AdNetwork("google_ad_manager")
    object HYPRMX : AdNetwork("hyprmx")
    object INMOBI : AdNetwork("inmobi")
    object INNERACTIVE : AdNetwork("inneractive")
    object INNERACTIVE_POSTBID : AdNetwork("inneractive_postbid")
    object IRONSOURCE : AdNetwork("ironsource")
    object LANVITEC : AdNetwork("lanvitec")
    object MOPUB : AdNetwork("mopub")
    object MYTARGET : AdNetwork("mytarget")
    object OGURY : AdNetwork("ogury")
    object PUBNATIVE : AdNetwork("pubnative")
    object SMAATO : AdNetwork("smaato")
    object SMAATO_POSTBID : AdNetwork("smaato_postbid")
    object TIKTOK : AdNetwork("tiktok")
    object UNITY : AdNetwork("unity")
    object VERIZON : AdNetwork("verizon")
    object VUNGLE : AdNetwork("vungle")
    object YANDEX : AdNetwork("yandex")

    object Unknown : AdNetwork("unknown")
    object AdMob : AdNetwork("admob")
    object AdMobMediation : AdNetwork("admob_mediation")
    object Amazon : AdNetwork("amazon")
    object Applovin : AdNetwork("applovin")
    object ApplovinPostBid : AdNetwork("applovin_postbid")
    object BidMachine : AdNetwork("bidmachine")
    object Facebook : AdNetwork("facebook")
    object GoogleAdManager : AdNetwork("google_ad_manager")
    object GoogleAdManagerPostBid : AdNetwork("google_ad_manager_postbid")
    object InMobi : AdNetwork("inmobi")
    object InMobiCustom : AdNetwork("inmobi_custom")
    object Inneractive : AdNetwork("inneractive")
    object InneractiveCustom : AdNetwork("inneractive_custom")
    object IronSource : AdNetwork("ironsource")
    object IronSourceCustom : AdNetwork("ironsource_custom")
    object Mintegral : AdNetwork("mintegral")
    object MintegralCustom : AdNetwork("mintegral_custom")
    object Moloco : AdNetwork("moloco")
    object Ogury : AdNetwork("ogury")
    object OguryCustom : AdNetwork("ogury_custom")
    object PubNative : AdNetwork("pubnative")
    object RenlaRix : AdNetwork("renlarix")
    object SmaatoCustom : AdNetwork("smaato_custom")
    object TikTok : AdNetwork("tiktok")
    object TikTokCustom : AdNetwork("tiktok_custom")
    object Unity : AdNetwork("unity")
    object Vungle : AdNetwork("vungle")
    object VungleCustom : AdNetwork("vungle_custom")

    companion object {
        /** The older generation's networks, the ones its config names. */
        private val configNetworks by lazy {
            listOf(
                ADMOB, ADMOB_POSTBID, AMAZON, APPLOVIN, BIDMACHINE, BIDMACHINE_POSTBID,
                CUSTOM_MEDIATION, FACEBOOK, GOOGLE_AD_MANAGER, HYPRMX, INMOBI, INNERACTIVE,
                INNERACTIVE_POSTBID, IRONSOURCE, LANVITEC, MOPUB, MYTARGET, OGURY, PUBNATIVE,
                SMAATO, SMAATO_POSTBID, TIKTOK, UNITY, VERIZON, VUNGLE, YANDEX
            )
        }

        /** The network whose [value] is [name] (any case), or [UNKNOWN]. */
        @JvmStatic
        fun fromString(name: String?): AdNetwork =
            configNetworks.firstOrNull { it.value.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
