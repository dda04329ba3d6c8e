// Stand-in for a Moloco ad renderer internal (an MRAID step, shrunk name w_2) whose step (g) a
// merged callback of the project calls with its continuation. No Moloco renderer is here: the step
// ends at once.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import kotlin.coroutines.Continuation

open class w_2 {
    fun g(continuation: Continuation<Any?>): Any? = Unit
}
