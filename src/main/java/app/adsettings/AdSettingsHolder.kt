/*
 * Holds one instance of each format's settings and of both auction settings parsers, all created
 * when the holder is built.
 */
package app.adsettings

class AdSettingsHolder {
    val bannerSettings: BannerSettings = BannerSettings()
    val interstitialSettings: InterstitialSettings = InterstitialSettings()
    val rewardedSettings: RewardedSettings = RewardedSettings()
    val defaultSettingsParser: SettingsParser = DefaultSettingsParser()
    val altSettingsParser: SettingsParser = AltSettingsParser()
}
