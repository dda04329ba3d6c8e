package metrics

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The metrics module that the start creates. The metrics it would count (app.metrics) are out of the build, so it holds nothing yet.
 */
class MetricsModule private constructor(context: Context) {

    companion object : SingletonHolder<MetricsModule, Context>(::MetricsModule)
}
