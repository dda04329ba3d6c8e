package app.consent

/**
 * The result of the consent manager's initial check.
 */
interface ConsentCheckResult
