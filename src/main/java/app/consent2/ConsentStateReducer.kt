/*
 * Keeps only the consent step from a step/update pair; the second value must be Unit and is
 * dropped.
 */
package app.consent2

import consent.manager.ConsentStep

class ConsentStateReducer : (Any?, Any?) -> Any? {

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val state = p1 as ConsentStep
        p2 as Unit
        return state
    }
}
