package com.lorrafen.fcm

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The Firebase Cloud Messaging module that the start creates. Its token fetch (app.callbacks'
 * StartupRunnable and EventHandler) is out of the build, so it holds nothing yet.
 */
class FcmModule private constructor(context: Context) {

    companion object : SingletonHolder<FcmModule, Context>(::FcmModule)
}
