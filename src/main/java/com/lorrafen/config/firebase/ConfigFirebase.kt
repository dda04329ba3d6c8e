package com.lorrafen.config.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import io.reactivex.Single

internal object ConfigFirebase {

    /**
     * Fetches and activates Firebase Remote Config, then gives its active values as one JSON
     * object of strings. A failed fetch fails the Single.
     */
    fun fetch(): Single<String> =
        Single.create<Boolean> { emitter ->
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
                runCatching { task.result }.fold({ emitter.onSuccess(it) }, { emitter.onError(it) })
            }
        }.map {
            JsonObject().apply {
                FirebaseRemoteConfig.getInstance().all.forEach { (key, value) -> addProperty(key, value.asString()) }
            }.toString()
        }
}
