/*
 * Auction step value with priority; data-class equality compares both fields.
 */
package app.ads.config

data class AuctionStepConfig(val step: Double, val priority: Int) {

    override fun toString(): String = "AdNetworkAuctionConfigImpl(step=$step, priority=$priority)"
}
