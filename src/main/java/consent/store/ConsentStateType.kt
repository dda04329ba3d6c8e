package consent.store

/**
 * A consent state that is stored by its [code].
 */
interface ConsentStateType {
    val code: Int
}
