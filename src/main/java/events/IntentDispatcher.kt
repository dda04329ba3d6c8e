/*
 * Forwards each received Intent, null included, to every registered listener. The copy-on-write
 * set lets listeners be added or removed during dispatch and ignores duplicates.
 */
package events

import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

object IntentDispatcher : IntentListener {
    val listeners: CopyOnWriteArraySet<IntentListener> = CopyOnWriteArraySet()

    override fun onIntentReceived(intent: Intent?) {
        listeners.forEach { it.onIntentReceived(intent) }
    }
}
