package com.lorrafen.config.firebase.config

/**
 * Whether the Firebase Remote Config values are fetched and sent to the config server.
 */
internal data class FirebaseRemoteConfig(val isEnabled: Boolean)
