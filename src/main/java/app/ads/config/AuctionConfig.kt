/*
 * Pairs an auction step setting with an on/off flag.
 */
package app.ads.config

interface AuctionConfig {

    val auctionStep: AuctionStepConfig

    val isEnabled: Boolean
}
