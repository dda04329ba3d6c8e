/*
 * Creates BrowserViewModel with a fixed URL, title, navigator and resource provider as a plain
 * factory without saved state, so the fragment supplies these values from its arguments each time.
 */
package com.lorrafen.consent2.ui.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import browsernavigation.BrowserNavigator
import util.ResourceProvider

internal class BrowserViewModelFactory(
    private val url: String,
    private val screenTitle: String,
    private val navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only BrowserViewModel or one of its supertypes passes, which the unchecked cast below
        // relies on.
        if (!modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        @Suppress("UNCHECKED_CAST")
        return BrowserViewModel(
            url = url,
            screenTitle = screenTitle,
            navigator = navigator,
            resourceProvider = resourceProvider
        ) as T
    }
}
