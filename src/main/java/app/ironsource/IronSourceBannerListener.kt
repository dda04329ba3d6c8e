/*
 * Reports IronSource banner shown and clicked callbacks to the owning banner ad as tracked events
 * 1 and 2.
 */
package app.ironsource

internal class IronSourceBannerListener(
    private val owner: IronSourceBannerAd
) : BaseBannerListener() {

    override fun onBannerAdShown(instanceId: String) {
        // 1: show event
        owner.trackEvent(1)
    }

    override fun onBannerAdClicked(instanceId: String) {
        // 2: click event
        owner.trackEvent(2)
    }
}
