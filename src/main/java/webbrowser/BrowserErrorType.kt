package webbrowser

enum class BrowserErrorType {
    NO_CONNECTION,
    CONNECTION_ISSUE
}
