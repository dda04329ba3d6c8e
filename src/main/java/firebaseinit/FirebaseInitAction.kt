package firebaseinit

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Firebase start actions, chosen by [kind] against [target]. Kind 1 initializes Firebase with the
 * application context held in [target]; it receives the consent state that allowed it.
 */
class FirebaseInitAction(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            1 -> FirebaseApp.initializeApp(target as Context)
        }
        return Unit
    }
}
