package configuration

/** What the in-app browser opens: the page's [url] and the [title] its toolbar shows. */
class AppConfig(val url: String, val title: String)
