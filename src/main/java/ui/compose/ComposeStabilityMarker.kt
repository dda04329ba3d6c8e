/*
 * Empty class with no members, state or behavior.
 */
package ui.compose

class ComposeStabilityMarker
