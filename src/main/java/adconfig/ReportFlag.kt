/*
 * Mutable marker that reportConfigUpdated sets once its event has been sent.
 */
package adconfig

internal class ReportFlag {
    var reported = false
}
