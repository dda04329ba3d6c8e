package com.lorrafen.config

import com.google.gson.JsonDeserializer
import io.reactivex.Observable
import java.lang.reflect.Type

interface ConfigApi {

    /**
     * True once a config request succeeded on the current session.
     */
    val isUpdatedOnSession: Boolean

    /**
     * Each stored config, parsed with [jsonDeserializer] into [type].
     */
    fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T>

    fun <T> asLanviTecConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T>

    fun saveConfig(config: String)
}
