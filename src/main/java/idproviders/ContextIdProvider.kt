package idproviders

import android.content.Context
import com.google.android.gms.appset.AppSet
import io.reactivex.Single

/**
 * The app set id from Play services, fetched when subscribed.
 */
class ContextIdProvider(context: Context) {

    private val appContext = context.applicationContext

    val idObservable: Single<String> = Single.create<String> { emitter ->
        AppSet.getClient(appContext).appSetIdInfo.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                emitter.onSuccess(task.result.id)
            } else {
                emitter.onError(IllegalStateException("App set id unavailable"))
            }
        }
    }.cache()
}
