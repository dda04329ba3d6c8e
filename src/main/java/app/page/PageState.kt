package app.page

/**
 * What a page screen shows: progress while it loads, or its error view.
 */
class PageState(val showProgress: Boolean, val showError: Boolean)
