/*
 * Wraps the AdsManager constructor as a one-argument function object, so code expecting a
 * Function1 can build an AdsManager from an Application.
 */
package com.lorrafen.ads

import android.app.Application
import kotlin.jvm.internal.FunctionReferenceImpl

class AdsManagerConstructorRef(
    arity: Int, owner: Class<*>, name: String, signature: String, flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        // A p that is not an Application throws ClassCastException.
        return AdsManager(p as Application)
    }

    companion object {
        @JvmField
        val instance = AdsManagerConstructorRef(
            arity = 1,
            owner = AdsManager::class.java,
            name = "<init>",
            signature = "<init>(Landroid/app/Application;)V",
            flags = 0
        )
    }
}
