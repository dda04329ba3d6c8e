/*
 * Combines StoredIdApi with the advertising id, the Firebase and cached id streams, and three
 * views of the advertising info; AdIdentityManager implements it.
 */
package app.ads

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import storedid.StoredIdApi

interface AdIdentitySource : StoredIdApi {

    val advertisingId: String
    val adInfoSingle: Maybe<AdvertisingIdClient.Info>

    val cachedAdInfo: Single<AdvertisingIdClient.Info>

    val firebaseIdFlow: Observable<String>

    val cachedIdFlow: Observable<String>

    val adInfoFlow: Single<AdvertisingIdClient.Info>
}
