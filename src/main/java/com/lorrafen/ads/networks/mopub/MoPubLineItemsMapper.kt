/*
 * Copies the identifier values a network needs from its extras map into generic keys "line_item_1"
 * to "line_item_3". Which extras key lands in which slot depends on the network.
 */
package com.lorrafen.ads.networks.mopub

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.log.AdsLog

object MoPubLineItemsMapper {

    /**
     * A slot is set even when its extras key is absent, so the returned map can hold null values.
     * Networks with no mapping return an empty map.
     */
    fun getLineItems(extras: Map<String, String>, network: AdNetwork): Map<String, String?> {
        val lineItems = mutableMapOf<String, String?>()

        when (network) {
            AdNetwork.APPLOVIN -> {
                lineItems["line_item_1"] = extras["zone_id"]
            }
            AdNetwork.ADMOB -> {
                // Uses "adUnitID", and falls back to "adunit" only when "adUnitID" is absent or
                // null.
                lineItems["line_item_1"] = extras["adUnitID"] ?: extras["adunit"]
            }
            AdNetwork.FACEBOOK -> {
                lineItems["line_item_1"] = extras["placement_id"]
            }
            AdNetwork.INNERACTIVE -> {
                lineItems["line_item_1"] = extras["appID"]
                lineItems["line_item_2"] = extras["spotID"]
            }
            AdNetwork.IRONSOURCE -> {
                lineItems["line_item_1"] = extras["applicationKey"]
                lineItems["line_item_2"] = extras["placementName"]
            }
            AdNetwork.SMAATO -> {
                lineItems["line_item_1"] = extras["adSpaceId"]
                lineItems["line_item_2"] = extras["sma_ub_unique_id"]
            }
            AdNetwork.UNITY -> {
                lineItems["line_item_1"] = extras["gameId"]
                lineItems["line_item_2"] = extras["zoneId"]
            }
            AdNetwork.MYTARGET -> {
                lineItems["line_item_1"] = extras["slotId"]
            }
            AdNetwork.PUBNATIVE -> {
                lineItems["line_item_1"] = extras["pn_app_token"]
                lineItems["line_item_2"] = extras["pn_zone_id"]
            }
            AdNetwork.YANDEX -> {
                lineItems["line_item_1"] = extras["blockID"]
            }
            AdNetwork.VERIZON -> {
                lineItems["line_item_1"] = extras["placementId"]
                lineItems["line_item_2"] = extras["siteId"]
            }
            AdNetwork.INMOBI -> {
                lineItems["line_item_1"] = extras["accountid"]
                lineItems["line_item_2"] = extras["placementid"]
            }
            AdNetwork.VUNGLE -> {
                lineItems["line_item_1"] = extras["appId"]
                lineItems["line_item_2"] = extras["pid"]
                // This network is the only one here that fills three slots.
                lineItems["line_item_3"] = extras["pids"]
            }
            AdNetwork.OGURY -> {
                lineItems["line_item_1"] = extras["ad_unit_id"]
                lineItems["line_item_2"] = extras["asset_key"]
            }
            AdNetwork.TIKTOK -> {
                lineItems["line_item_1"] = extras["app_id"]
                lineItems["line_item_2"] = extras["ad_placement_id"]
            }
            AdNetwork.HYPRMX -> {
                // The same "placementName" key goes to slot 1 here, but to slot 2 for IRONSOURCE.
                lineItems["line_item_1"] = extras["placementName"]
            }
            // For this network and the next one, the result is empty and nothing is logged.
            AdNetwork.MOPUB -> {
                // no line items
            }

            AdNetwork.BIDMACHINE -> {
                // no line items
            }
            else -> {
                // Any other network gets an empty map, and only this error log marks it.
                AdsLog.e("LineItems not implemented for network $network")
            }
        }

        return lineItems
    }

}
