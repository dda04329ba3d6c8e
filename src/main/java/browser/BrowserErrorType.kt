package browser

/** Why the in-app browser shows an error: no connection, or no app could open a link. */
enum class BrowserErrorType {
    CONNECTION_ERROR,
    NO_EXTERNAL_APP_FOUND
}
