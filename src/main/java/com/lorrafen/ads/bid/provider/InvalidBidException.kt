package com.lorrafen.ads.bid.provider

/**
 * A network answered with no price.
 */
class InvalidBidException : Exception("invalid_bid")
