package idproviders

import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The Firebase installation id, named by [key]. [storedValue] holds the last value; it is fetched
 * once enabled (consent allows Firebase) and set back to "" when disabled.
 */
class KeyedIdProvider(val key: String) {

    val storedValue: BehaviorSubject<String> = BehaviorSubject.create()

    val idObservable: Observable<String> = storedValue.hide()

    fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            storedValue.onNext("")
            return
        }
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                storedValue.onNext(task.result)
            }
        }
    }
}
