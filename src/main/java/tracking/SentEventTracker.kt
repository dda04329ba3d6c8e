package tracking

import android.content.Context
import app.ads.AdIdentityManager
import com.lorrafen.lifecycle.session.SessionTracker
import consent.manager.ConsentManager
import tags.TagManager

/**
 * The newer analytics controller's tracker of the events it sent. Only created and handed on; no
 * file shows what it records.
 */
class SentEventTracker(
    context: Context,
    tagManager: TagManager,
    consentManager: ConsentManager,
    sessionTracker: SessionTracker,
    identity: AdIdentityManager
)
