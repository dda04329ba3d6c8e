package lazyvalues

import app.ads.AdIdentityManager

/**
 * Computes a lazily read value; [kind] picks which, and [target] must have the type that case
 * casts to. 1: the advertising id, waiting for the shared ad info fetch.
 */
class LazyValueSupplier(val target: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        1 -> (target as AdIdentityManager).adInfoFlow.blockingGet().id
        else -> throw IllegalArgumentException("kind $kind")
    }
}
