/*
 * Fixed error strings carried by BidManagerResult.Fail when no bid is returned.
 */
package com.lorrafen.ads.bid

internal object BidErrorCode {
    const val DISABLED = "Disabled."
    const val EMPTY = "Empty."
    const val TIMEOUT = "Bid timeout."
    const val REQUEST_ERROR = "Request error."
}
