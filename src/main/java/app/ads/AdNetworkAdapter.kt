package app.ads

import ads.impression.AdImpression

/**
 * An ad network's adapter; [impressionInfo] is its last impression, if any.
 */
internal interface AdNetworkAdapter {
    fun impressionInfo(): AdImpression?
}
