/*
 * Converts nullable values into Option values and narrows Option streams to their Some items.
 */
package com.lorrafen.rx

import io.reactivex.Observable

inline fun <reified T: Any> T?.toOption() = if (this != null) Some(this) else None

inline fun <reified T: Any> Observable<Option<T>>.filterIsSome(): Observable<Some<T>> =
        filter { it is Some<T> }.map { it as Some<T> }
