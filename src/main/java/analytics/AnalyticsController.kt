package analytics

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The newer generation's analytics controller that the start creates. Its manager (app.analytics2) is out of the build, so it holds nothing yet.
 */
class AnalyticsController private constructor(context: Context) {

    companion object : SingletonHolder<AnalyticsController, Context>(::AnalyticsController)
}
