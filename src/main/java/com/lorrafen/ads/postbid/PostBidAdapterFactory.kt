package com.lorrafen.ads.postbid

/**
 * The post-bid adapters of one ad type, one per network.
 */
internal interface PostBidAdapterFactory<AdapterT : PostBidAdapter<*, *>> {

    val adapters: Set<AdapterT>
}
