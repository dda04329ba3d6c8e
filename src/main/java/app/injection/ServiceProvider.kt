/*
 * Kind 0 builds a Gson instance with only the invalid-type adapter factory, and any other kind
 * returns a4_2.a().
 */
package app.injection

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import com.ogury.ad.internal.a4_2

class ServiceProvider(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return if (kind == 0) {
            GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()
        } else {
            a4_2.a()
        }
    }
}
