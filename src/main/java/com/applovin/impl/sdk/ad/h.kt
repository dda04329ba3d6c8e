package com.applovin.impl.sdk.ad

import app.ads.AdIdentityManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Callable

/**
 * One of several callables, picked by [kind]. 5: fetches the advertising info of the manager's
 * application.
 */
class h(val target: Any?, val kind: Int) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        5 -> AdvertisingIdClient.getAdvertisingIdInfo((target as AdIdentityManager).application)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
