package com.lorrafen

/**
 * Marks the classes and members that the sample app and tests use to drive the modules.
 */
annotation class SampleApi
