package session

/**
 * The clock of the app's sessions that the consent stores are built with.
 */
class AppSessionClock
