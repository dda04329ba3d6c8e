package app.banner

import ads.impression.BaseImpression
import app.ads.logging.BannerLogs
import app.banner.load.LoadParams
import bannerad.BannerAd
import java.util.logging.Level

/**
 * A loaded banner of the newer generation with its impression and load params. Events (1 shown,
 * 2 clicked) are tracked until the banner is destroyed.
 */
internal abstract class BaseBannerAd(
    val impression: BaseImpression,
    val params: LoadParams
) : BannerAd {

    @Volatile
    var isDestroyed = false
        private set

    /**
     * False once the banner is destroyed: the event is not tracked.
     */
    fun trackEvent(event: Int): Boolean {
        if (isDestroyed) {
            return false
        }
        val log = BannerLogs.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[Banner] ${impression.network} event $event")
        }
        return true
    }

    override fun reportWin(): Boolean = false

    override fun reportLoss(): Boolean = false

    override fun destroy() {
        isDestroyed = true
    }
}
