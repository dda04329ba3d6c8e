package com.lorrafen

/**
 * Marks the classes and members that make up the modules' public API.
 */
annotation class PublicApi
