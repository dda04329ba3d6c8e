package com.lorrafen.fcm

import android.content.Context
import app.callbacks.StartupRunnable
import com.lorrafen.utils.SingletonHolder

/**
 * The Firebase Cloud Messaging module that the start creates: it fetches the push token, which
 * [tokenManager] keeps.
 */
class FcmModule private constructor(context: Context) {

    val tokenManager = FcmTokenManager(context)

    init {
        StartupRunnable(tokenManager, 1).run()
    }

    companion object : SingletonHolder<FcmModule, Context>(::FcmModule)
}
