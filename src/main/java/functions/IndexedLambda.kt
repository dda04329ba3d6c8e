package functions

/**
 * One of several mappings, picked by [kind]. 2: the ad info as it was fetched.
 */
class IndexedLambda(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        2 -> value as com.google.android.gms.ads.identifier.AdvertisingIdClient.Info
        else -> throw IllegalArgumentException("kind $kind")
    }
}
