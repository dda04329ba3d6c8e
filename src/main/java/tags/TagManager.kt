package tags

import android.content.Context
import com.lorrafen.utils.SingletonHolder

/**
 * The newer analytics' tag manager, one per process. Its callers only hand it on (to the event
 * repository and the sent-event tracker); no file shows what it holds.
 */
class TagManager private constructor(context: Context) {

    companion object : SingletonHolder<TagManager, Context>(::TagManager)
}
