// Stand-in for MoPub's HyprMX adapter configuration: the distributor and user ids that the HyprMX
// adapter starts the HyprMX SDK with, as the adapter's configuration map.
package com.mopub.mobileads

class HyprMXConfiguration(
    private val distributorId: String,
    private val userId: String,
) {

    fun toMap(): Map<String, String> = mapOf(
        "distributorId" to distributorId,
        "userId" to userId,
    )
}
