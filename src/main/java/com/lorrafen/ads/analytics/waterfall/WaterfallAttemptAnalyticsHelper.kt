/*
 * Turns a waterfall's attempt list into a JSON array string through one lazily built Gson that
 * uses WaterfallAttemptSerializer for each element.
 */
package com.lorrafen.ads.analytics.waterfall

import com.lorrafen.waterfall.WaterfallAttemptData
import com.lorrafen.waterfall.WaterfallData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

internal object WaterfallAttemptAnalyticsHelper {

    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(WaterfallAttemptData::class.java, WaterfallAttemptSerializer())
            .create()
    }

    /**
     * Passing this generic list type lets Gson pick the registered adapter for every element.
     */
    private val attemptsType: Type = object : TypeToken<List<WaterfallAttemptData>>() {}.type

    fun format(waterfallData: WaterfallData): String {
        return gson.toJson(waterfallData.attempts, attemptsType)
    }
}
