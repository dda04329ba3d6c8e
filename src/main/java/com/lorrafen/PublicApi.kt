package com.lorrafen

/**
 * Marks a type that is part of the public API of a module.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class PublicApi
