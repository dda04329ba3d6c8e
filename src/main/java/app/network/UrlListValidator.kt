/*
 * Requires every URL to match Patterns.WEB_URL. A mismatch throws IllegalArgumentException with a
 * message from e.e(fieldName, url).
 */
package app.network

import android.support.v4.media.session.e
import android.util.Patterns

object UrlListValidator {
    @JvmStatic
    fun validateUrls(fieldName: String, urls: ArrayList<String>?): List<String> {
        // A null list yields an empty list with no checks; otherwise the same list is returned.
        val endpoints = urls.orEmpty()
        if (urls != null) {
            for (url in urls) {
                require(Patterns.WEB_URL.matcher(url).matches()) {
                    e.e(fieldName, url)
                }
            }
        }
        return endpoints
    }
}
