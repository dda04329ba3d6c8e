/*
 * Declares the public surface for reading app and device identifiers as RxJava Singles, plus three
 * Completables that signal when combinations of them are ready. Identification implements it.
 */
package com.lorrafen.identification

import com.lorrafen.PublicApi
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Completable
import io.reactivex.Single

@PublicApi
interface IdentificationApi {

    fun getAdInfo(): Single<AdvertisingIdClient.Info>

    /**
     * Unlike getAdInfo, Identification serves this without its cache.
     */
    fun getAdInfoActual(): Single<AdvertisingIdClient.Info>

    fun getGoogleAdId(): Single<String>

    fun getFirebaseInstanceId(): Single<String>

    fun getAdjustId(): Single<String>

    fun getEasyAppId(): Single<String>

    fun asIdentificationCompletable(): Completable

    fun asIdentificationMainCompletable(): Completable

    fun asIdentificationFullCompletable(): Completable
}
