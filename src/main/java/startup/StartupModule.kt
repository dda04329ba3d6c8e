package startup

import android.content.Context
import app.startup.StartupInitializer
import com.lorrafen.utils.SingletonHolder

/**
 * The startup module that the start creates: it starts the startup tasks (app.startup's
 * [StartupInitializer], which runs the analytics events config task).
 */
class StartupModule private constructor(context: Context) {

    init {
        StartupInitializer.getInstance(context)
    }

    companion object : SingletonHolder<StartupModule, Context>(::StartupModule)
}
