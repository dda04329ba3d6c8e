/*
 * Wraps a bidding kit BidWithNotification as a Bid so the result of an auction can be reported
 * back to Facebook. Each report method checks and then sets isReported before dispatching, so at
 * most one notification, win or loss, is sent per bid. Later calls only log a warning.
 */
package com.lorrafen.ads.networks.facebook.prebid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.Bid
import com.lorrafen.ads.bid.log.BidManagerLog
import com.lorrafen.ads.utils.withIoThreadPool
import com.facebook.biddingkit.gen.BidWithNotification

internal class FacebookBid(
    network: AdNetwork,
    adapterId: String,
    price: Float,
    payload: String,
    /**
     * Top level Facebook Bid object, which can
     * process notifications and loss/win escalations.
     */
    private val networkBid: BidWithNotification
) : Bid(network, adapterId, price, payload) {

    override fun reportWin() {
        if (isReported) {
            BidManagerLog.w("Already reported to Facebook. Ignore")
            return
        }
        // This is set synchronously, before the notification is handed to the pool, so a later
        // call made while the first notify is still running is ignored as well.
        isReported = true

        BidManagerLog.d("Report Facebook win")

        // Runs on the io scheduler; errors are logged and swallowed
        withIoThreadPool(BidManagerLog, "Report Facebook win failed") {
            networkBid.notifyWin()
        }
    }

    override fun reportLoss() {
        if (isReported) {
            BidManagerLog.w("Already reported to Facebook. Ignore")
            return
        }
        isReported = true
        BidManagerLog.d("Report Facebook loss")
        withIoThreadPool(BidManagerLog, "Report Facebook loss failed") {
            networkBid.notifyLoss()
        }
    }
}
