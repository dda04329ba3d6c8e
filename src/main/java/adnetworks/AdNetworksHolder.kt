package adnetworks

import com.lorrafen.ads.AdNetwork
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

/**
 * The ad networks whose SDKs are initialized.
 */
object AdNetworksHolder {

    private val initialized = BehaviorSubject.createDefault(emptySet<AdNetwork>())

    val initializedNetworks: Set<AdNetwork> get() = initialized.value ?: emptySet()

    /** Completes once [network] is initialized (at once if it already is). */
    fun initCompletable(network: AdNetwork): Completable =
        initialized.filter { network in it }.firstElement().ignoreElement()
}
