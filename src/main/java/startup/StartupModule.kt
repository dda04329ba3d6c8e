package startup

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The startup module that the start creates. Its tasks (app.startup) are out of the build, so it holds nothing yet.
 */
class StartupModule private constructor(context: Context) {

    companion object : SingletonHolder<StartupModule, Context>(::StartupModule)
}
