/*
 * Callback for a possibly null Intent; as a fun interface it can be implemented with a lambda.
 */
package events

import android.content.Intent

fun interface IntentListener {
    fun onIntentReceived(intent: Intent?)
}
