package com.lorrafen.rate

import android.content.Context
import com.lorrafen.Singleton
import com.lorrafen.rate.log.RateLog
import com.lorrafen.utils.ModuleHolder

/**
 * Rate module, started by Modules with the other modules. It keeps the application context; the
 * game's rate flow itself is RateUsHelper's (the Play in-app review and the store page).
 */
@Singleton
class RateManager private constructor(context: Context) {

    val context: Context = context.applicationContext

    init {
        RateLog.d("Rate module initialized")
    }

    companion object : ModuleHolder<RateManager, Context>(::RateManager) {

        @JvmStatic
        override fun getInstance(): RateManager = super.getInstance()

        @JvmStatic
        override fun init(arg: Context): RateManager = super.init(arg)
    }
}
