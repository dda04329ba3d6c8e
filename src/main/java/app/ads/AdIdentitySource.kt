package app.ads

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import storedid.StoredIdApi

/**
 * Exposes advertising, Firebase and cached identifiers, plus stored-ID get and set.
 */
interface AdIdentitySource : StoredIdApi {

    val advertisingId: String
    val adInfoSingle: zu.g<AdvertisingIdClient.Info>

    val cachedAdInfo: ev.m_2<AdvertisingIdClient.Info>

    val firebaseIdFlow: pu.n_2<String>

    val cachedIdFlow: pu.n_2<String>

    val adInfoFlow: pu.s_2<AdvertisingIdClient.Info>
}
