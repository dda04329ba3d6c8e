package trackers

import android.content.Context
import com.lorrafen.utils.SingletonHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import observer.OverridesObserver

/**
 * The trackers module that the start creates. No file shows what it tracks, so it holds nothing yet
 * but what the config asks of it: the parameters that its requests send (none yet) and the flow
 * whose each value has the config fetched again (nothing emits to it yet).
 */
class TrackersModule private constructor(context: Context) {

    private val refresh = MutableSharedFlow<Unit>()

    fun getObserver(): OverridesObserver = OverridesObserver { emptyMap() }

    fun getCallback(): Flow<Unit> = refresh

    companion object : SingletonHolder<TrackersModule, Context>(::TrackersModule)
}
