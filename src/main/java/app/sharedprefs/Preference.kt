package app.sharedprefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow

/**
 * Represents a typed value in shared prefs
 */
interface Preference<T> {

    fun exists(): Boolean
    fun get(): T
    /**
     * set replaces the stored value. Use writeTo to batch several writes into one editor.
     */
    fun set(value: T)
    fun delete()

    fun asFlow(): Flow<T?>

    /**
     * Do the work of [set] without actually committing and/or applying the editor. This is so that we can enable
     * doing multiple writes at a time from outside of the class
     */
    fun writeTo(editor: SharedPreferences.Editor, value: T)
}
