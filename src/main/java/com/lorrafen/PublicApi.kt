package com.lorrafen

/**
 * Marks the types that the SDK's users may call.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class PublicApi
