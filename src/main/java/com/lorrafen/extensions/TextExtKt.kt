/*
 * Both functions return true only for non-null text with at least one character.
 */
package com.lorrafen.extensions

fun CharSequence?.nonEmpty(): Boolean {
    return this != null && length > 0
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return this != null && this.length > 0
}
