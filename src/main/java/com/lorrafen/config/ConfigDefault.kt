package com.lorrafen.config

import android.content.Context
import com.google.gson.JsonParser
import io.reactivex.Single

/**
 * The default config bundled in the assets.
 */
internal class ConfigDefault(private val context: Context) {

    /**
     * Reads the bundled config; fails when the file is missing or holds no JSON object.
     */
    fun ensureDefaultConfig(): Single<String> = Single.fromCallable {
        val configJson = context.assets.open("config").bufferedReader().use { it.readText() }
        JsonParser.parseString(configJson).asJsonObject
        configJson
    }
}
