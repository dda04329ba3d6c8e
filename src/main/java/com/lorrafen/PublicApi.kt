package com.lorrafen

/**
 * Marks the API that the modules expose to the app and the game.
 */
@Retention(AnnotationRetention.BINARY)
annotation class PublicApi
