package tracking

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The tracking module that the start creates.
 */
class TrackingModule private constructor(context: Context) {

    companion object : SingletonHolder<TrackingModule, Context>(::TrackingModule)
}
