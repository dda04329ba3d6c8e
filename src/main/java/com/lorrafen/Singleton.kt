package com.lorrafen

/**
 * Marks a class that the program holds one instance of.
 */
@Target(AnnotationTarget.CLASS)
annotation class Singleton
