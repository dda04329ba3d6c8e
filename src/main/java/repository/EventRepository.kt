package repository

import android.content.Context
import app.ads.AdIdentityManager
import app.settings.EventConfigStore
import com.lorrafen.lifecycle.session.SessionTracker
import eventfilter.EventKeyFilter
import tags.TagManager

/**
 * The newer analytics' event repository, as EasyAnalytics builds it. What its callers read of it are
 * the event keys that the ML counts are looked up for ([getEventKeys], after [storage] is
 * prepared); no file adds a key, so it holds none.
 */
class EventRepository(
    context: Context,
    sessionTracker: SessionTracker,
    identity: AdIdentityManager,
    configStore: EventConfigStore,
    tagManager: TagManager
) {
    private val keys = mutableListOf<String>()

    val storage = Storage()

    fun getEventKeys(filter: EventKeyFilter): List<String> = synchronized(keys) { keys.filter(filter) }

    /**
     * The repository's store; [prepare] readies it before its keys are read.
     */
    class Storage {
        fun prepare() = Unit
    }
}
