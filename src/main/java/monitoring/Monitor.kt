package monitoring

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The monitor that the start creates. No file shows what it watches, so it holds nothing yet.
 */
class Monitor private constructor(context: Context) {

    companion object : SingletonHolder<Monitor, Context>(::Monitor)
}
