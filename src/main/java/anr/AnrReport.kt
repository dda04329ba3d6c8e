package anr

/**
 * ANR report that consists of a duration and the thread stack trace at the detection.
 * [timestamp] is the value reported as the unresponsive time in ms.
 * [stackTrace] contains filled string of thread stack trace.
 */
internal class AnrReport(
    val timestamp: Long,
    stackTrace: Array<StackTraceElement>
) {

    /**
     * Flattened once at construction; every frame ends with a newline, and an empty trace gives an
     * empty string.
     */
    private val stackTrace: String = stackTrace.fold(StringBuilder()) { builder, element ->
        builder.append(element.toString()).append("\n")
    }.toString()

    override fun toString(): String {
        return "Application Not Responding for at least $timestamp ms. \n$stackTrace"
    }
}
