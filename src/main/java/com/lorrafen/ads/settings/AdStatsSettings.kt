package com.lorrafen.ads.settings

/**
 * Counts of the banner and interstitial impressions and clicks, kept across launches.
 */
internal interface AdStatsSettings {
    var bannerImpressionCount: Int
    var bannerClickCount: Int
    var interstitialImpressionCount: Int
    var interstitialClickCount: Int
}
