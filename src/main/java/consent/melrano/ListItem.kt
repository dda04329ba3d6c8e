package consent.melrano

/**
 * A row of the consent screens' lists. [kind] is the row's view type; [itemId] tells rows of one
 * kind apart, and by default is the kind alone.
 */
abstract class ListItem(val kind: Int) {

    open fun itemId(): Int = kind
}
