package modules

/**
 * The components that the modules register as they start.
 */
object ComponentRegistry {
    val components: MutableList<Any> = mutableListOf()
}
