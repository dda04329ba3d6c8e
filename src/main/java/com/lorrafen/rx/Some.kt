package com.lorrafen.rx

/**
 * Option that holds a non-null value
 */
data class Some<out T: Any> (val value: T) : Option<T>()
