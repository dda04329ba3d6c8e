/*
 * Three checks are chosen by a: case 0 returns AdController.b's result, case 1 is true for any Int
 * except -1, and any other a is true for a non-empty list.
 */
package com.renlarix.sdk

import com.renlarix.sdk.network.model.AdmMediaType

/** Runs one of several checks, selected by [a]. */
class c_2(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> return AdController.b(p1 as AdmMediaType)
            1 -> {
                val integer = p1 as Int
                return integer != -1
            }
            else -> {
                val list = p1 as List<*>
                return list.isNotEmpty()
            }
        }
    }
}
