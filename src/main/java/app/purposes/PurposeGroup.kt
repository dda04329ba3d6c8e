package app.purposes

/**
 * A row that groups [purposes] ([PurposeItem]s).
 */
class PurposeGroup(val purposes: List<Any>) {
    var isExpanded: Boolean = false
}
