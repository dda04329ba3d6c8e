package tracking

import android.content.Context
import com.lorrafen.modules.Modules
import com.lorrafen.utils.SingletonHolder

/**
 * The tracking module that the start creates: it starts the older generation's modules (lifecycle,
 * identification, consent, config, rate, analytics, cross promo, A/B tests, battery, stability),
 * which the ads and the consent screens read.
 */
class TrackingModule private constructor(context: Context) {

    init {
        Modules.initialize(context)
    }

    companion object : SingletonHolder<TrackingModule, Context>(::TrackingModule)
}
