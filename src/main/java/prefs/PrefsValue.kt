package prefs

import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Observable

/**
 * One typed value in shared preferences, stored as a string through its [Serializer]. Reads give
 * [default] until the key is written; [asObservable] gives the current value, then each change.
 */
class PrefsValue<T : Any>(
    private val preferences: SharedPreferences,
    val key: String,
    private val default: T,
    private val serializer: Serializer<T>
) {

    interface Serializer<T : Any> {
        fun serialize(value: T): String
        fun deserialize(value: String): T
    }

    fun isSet(): Boolean = preferences.contains(key)

    fun get(): T = preferences.getString(key, null)?.let(serializer::deserialize) ?: default

    fun set(value: T) {
        preferences.edit().putString(key, serializer.serialize(value)).apply()
    }

    fun asObservable(): Observable<T> =
        Observable.create<String> { emitter ->
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                if (changed == key) emitter.onNext(changed)
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }
            .startWithItem(key)
            .map { get() }

    object LongSerializer : Serializer<Long> {
        override fun serialize(value: Long): String = value.toString()
        override fun deserialize(value: String): Long = value.toLong()
    }

    object BooleanSerializer : Serializer<Boolean> {
        override fun serialize(value: Boolean): String = value.toString()
        override fun deserialize(value: String): Boolean = value.toBoolean()
    }

    object StringSerializer : Serializer<String> {
        override fun serialize(value: String): String = value
        override fun deserialize(value: String): String = value
    }

    object IntSerializer : Serializer<Int> {
        override fun serialize(value: Int): String = value.toString()
        override fun deserialize(value: String): Int = value.toInt()
    }
}
