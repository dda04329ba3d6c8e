package app.purposes

/**
 * One purpose row; [hasLegInt] when the purpose may rest on legitimate interest.
 */
class PurposeItem(val hasLegInt: Boolean) {
    var isExpanded: Boolean = false
}
