package applies

import io.reactivex.rxjava3.core.Observable
import region.Region
import region.RegionProvider

/**
 * Whether consent rules apply where the user is: in the EU, and where the region is not known.
 */
class AppliesManager(regionProvider: RegionProvider) {

    /** The current answer, then each change. */
    val stateChanges: Observable<Boolean> =
        regionProvider.regionObservable.map { it == Region.EU || it == Region.UNKNOWN }.distinctUntilChanged()
}
