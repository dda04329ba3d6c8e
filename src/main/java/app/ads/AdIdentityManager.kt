/*
 * Gathers the app's identifiers behind AdIdentitySource as streams: a stored id persisted through
 * StoredIdProvider over IdStorage, a keyed Firebase id provider, an app-set provider and an
 * application-level cached id provider. The advertising info is fetched through one cached Single
 * that the constructor subscribes to, so the lookup starts on an io thread as soon as the manager
 * is built. adInfoFlow, cachedAdInfo and adInfoSingle are views over that single result. The
 * companion hands out a shared instance built from a Context.
 */
package app.ads

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import functions.IndexedLambda
import functions.LambdaAdapter
import idproviders.ApplicationIdProvider
import idproviders.ContextIdProvider
import idproviders.KeyedIdProvider
import idstorage.IdStorage
import lazyvalues.LazyValueSupplier
import com.lorrafen.utils.SingletonHolder
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import storedid.StoredIdProvider

class AdIdentityManager(context: Context) :
        AdIdentitySource {

    val application = context.applicationContext as Application

    private val adStorage = StoredIdProvider(IdStorage(context))

    /**
     * Also the consent sync's installation (`appinfo.AppInfoProvider`).
     */
    val firebaseId = KeyedIdProvider("FirebaseId").apply { storedValue.onNext("") }
    override val firebaseIdFlow: Observable<String> = firebaseId.idObservable
    private val appSetIdProvider = ContextIdProvider(context)
    private val appSetIdFlow = appSetIdProvider.idObservable
    private val cacheProvider = ApplicationIdProvider(application)
    override val cachedIdFlow: Observable<String> = cacheProvider.idObservable
    /**
     * Computed on the first read of advertisingId and kept after that; the getter's cast throws
     * ClassCastException if the supplier yields something other than a String.
     */
    private val advertisingIdValue = lazy(LazyValueSupplier(this, 1))
    private val adInfoCache = createAdInfoFlow().cache()

    init {
        // cache() replays the one success or error to later subscribers, so this first
        // subscription runs the fetch and every getter shares it. adInfoCache is declared above
        // this block, so it is already set when this runs.
        adInfoCache.subscribe()
    }

    override fun getStoredId(): String =
            adStorage.getStoredId()

    override val advertisingId: String
        get() = advertisingIdValue.value as String

    override val adInfoSingle: Maybe<AdvertisingIdClient.Info>
        get() = cachedAdInfo.toMaybe()

    /**
     * Each read builds a new mapped Single, but the upstream fetch is still the shared cached one.
     */
    override val cachedAdInfo: Single<AdvertisingIdClient.Info>
        get() = adInfoCache.map(LambdaAdapter(IndexedLambda(2), 7))

    override fun setStoredId(id: String) {
        adStorage.setStoredId(id)
    }

    override val adInfoFlow: Single<AdvertisingIdClient.Info>
        get() = adInfoCache

    /**
     * Each call builds a fresh, uncached pipeline; only the copy stored in adInfoCache is shared.
     */
    fun createAdInfoFlow(): Single<AdvertisingIdClient.Info> {
        @Suppress("UNCHECKED_CAST")
        val single = Single.fromCallable(com.applovin.impl.sdk.ad.h(this, 5) as Callable<AdvertisingIdClient.Info>).subscribeOn(Schedulers.io())
        val retryMapper = AttemptRetryMapper(RetryConfig.retryDelays)
        // retryWhen here takes a Flowable of errors, so the Single is converted, retried through
        // AttemptRetryMapper and narrowed back with singleOrError.
        val flowable = single.toFlowable()
        val retried = flowable.retryWhen(retryMapper).singleOrError()
        // Failures that outlast the retries go to EventHandler type 0, which logs them as an ad
        // fetch error.
        return retried.doOnError(ErrorConsumer(EventHandler(0), 0))
    }

    fun setCacheEnabled(enabled: Boolean) {
        cacheProvider.setEnabled(enabled)
    }

    fun setFirebaseIdEnabled(enabled: Boolean) {
        firebaseId.setEnabled(enabled)
    }

    companion object : SingletonHolder<AdIdentityManager, Context>(::AdIdentityManager)
}
