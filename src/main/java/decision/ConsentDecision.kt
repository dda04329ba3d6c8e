package decision

/**
 * The user's answer to a consent request.
 */
enum class ConsentDecision {
    ACCEPTED,
    REJECTED
}
