package com.lorrafen.lifecycle.session

/**
 * State of a [Session]: 101 started, 102 may stop (app in background), 103 merged (resumed
 * within the running session), 104 stopped.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER
)
annotation class SessionState {
    companion object {
        fun toString(@SessionState state: Int): String = when (state) {
            101 -> "STARTED"
            102 -> "MAY_STOP"
            103 -> "MERGED"
            104 -> "STOPPED"
            else -> "UNKNOWN($state)"
        }
    }
}
