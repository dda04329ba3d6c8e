/*
 * Maps one argument by kind: kind 0 is true for any Int except -1, kind 1 asks the ConsentItem
 * whether it is active, and other kinds only type-check a Boolean.
 */
package app.consent.vendors

import consentitem.ConsentItem

class ConsentPredicateMapper(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> (p1 as Int) != -1

            1 -> (p1 as ConsentItem).isActive()

            else -> {
                p1 as Boolean
                Unit
            }
        }
    }
}
