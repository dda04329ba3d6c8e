package com.lorrafen.rx

/**
 * A value that may be absent: [Some] holds one, [None] holds none.
 */
sealed class Option<out T : Any>
