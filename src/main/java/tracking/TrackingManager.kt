package tracking

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The tracking manager that the start creates. No file shows what it manages, so it holds nothing yet.
 */
class TrackingManager private constructor(context: Context) {

    companion object : SingletonHolder<TrackingManager, Context>(::TrackingManager)
}
