/*
 * Describes one shown ad for analytics: its id, network, type, revenue and lifetime, and it can
 * attach itself to events.
 */
package ads.impression

import com.lorrafen.ads.AdNetwork

import events.EventSource

internal interface AdImpression : EventSource {
    val id: ImpressionId
    val network: AdNetwork
    val networkPrefix: String
    val networkPlacement: String?
    val creativeId: String?
    val adTypeName: String
    val isInterstitial: Boolean
    val revenue: Double
    val createdAt: Long
    val expiresAt: Long
}
