package adjust

import com.adjust.sdk.Adjust
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The Adjust id (adid), which Adjust gives once its first session is tracked.
 */
class AdjustIdProvider private constructor() {

    /**
     * Looks for the id once a second and gives it once known.
     */
    @JvmField
    val adjustId: Observable<String> = Observable.interval(0, 1, TimeUnit.SECONDS)
        .flatMapMaybe { Maybe.fromCallable<String> { Adjust.getAdid() } }
        .take(1)
        .cache()

    companion object {
        private val provider by lazy { AdjustIdProvider() }

        @JvmStatic
        fun getInstance(): AdjustIdProvider = provider
    }
}
