package ads.impression

import com.lorrafen.ads.AdNetwork

import adnetwork.findByKey

/**
 * Builds the reported network name: the given network name, resolved to a known
 * network where possible, as a prefix to the impression's own network name.
 */
internal class NetworkPrefixProvider(
    private val networkName: String?,
    private val impression: BaseImpression,
) : () -> String {
    /**
     * Runs once per impression, through the lazy networkPrefix.
     */
    override fun invoke(): String =
        buildString {
            // A null name gives no prefix; an unresolved key keeps its trimmed text, e.g. " foo "
            // becomes "foo_" before the impression's network name.
            val prefix =
                networkName?.trim()?.let { key ->
                    val network = findByKey(key)
                        .takeUnless { it == AdNetwork.Unknown }
                        ?.networkName ?: key
                    "${network}_"
                }
            append(prefix ?: "")
            append(impression.network.networkName)
        }
}
