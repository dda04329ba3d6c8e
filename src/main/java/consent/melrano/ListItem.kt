package consent.melrano

/**
 * A row of the consent screens' lists. [kind] is the row's view type; [itemId] tells rows of one
 * kind apart, and by default is the kind alone; [key] is what a list diff matches rows by.
 */
abstract class ListItem(val kind: Int) {

    /** Whether the list shows the row (a search hides the partners whose names don't match). */
    var isVisible: Boolean = true

    open fun itemId(): Int = kind

    fun key(): Any = itemId()
}
