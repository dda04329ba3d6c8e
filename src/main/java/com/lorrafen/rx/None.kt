package com.lorrafen.rx

/**
 * Option that holds no value
 */
object None : Option<Nothing>()
