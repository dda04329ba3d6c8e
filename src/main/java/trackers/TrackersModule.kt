package trackers

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The trackers module that the start creates. No file shows what it tracks, so it holds nothing yet.
 */
class TrackersModule private constructor(context: Context) {

    companion object : SingletonHolder<TrackersModule, Context>(::TrackersModule)
}
