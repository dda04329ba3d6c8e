package idproviders

import adjust.AdjustIdProvider
import android.app.Application
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The Adjust id of this [application]'s install. Given only while enabled (consent allows
 * Adjust); "" when disabled.
 */
class ApplicationIdProvider(val application: Application) {

    private val value: BehaviorSubject<String> = BehaviorSubject.create()

    val idObservable: Observable<String> = value.hide()

    fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            value.onNext("")
            return
        }
        AdjustIdProvider.getInstance().adjustId.subscribe(value::onNext)
    }
}
