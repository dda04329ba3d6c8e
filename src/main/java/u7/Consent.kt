package u7

import consent.manager.ConsentManager
import consentnavigation.ConsentNavigator
import io.reactivex.rxjava3.subjects.PublishSubject
import router.Router
import util.ResourceProvider

/**
 * The consent screens' entry point: the consent manager and resources that they read, and the
 * navigation between them. [getInstance] fails until the consent part is set up in this process.
 */
class Consent private constructor(val components: Components) {

    class Components(
        val consentManager: ConsentManager,
        val resourceProvider: ResourceProvider,
    ) {
        val consentStorage get() = consentManager.consentStorage
    }

    /** The consent API that the screens' event logs report against. */
    fun api(): ConsentManager = components.consentManager

    val navigator = ConsentNavigator()

    /** Moves between the consent screens; goes through [navigator]. */
    val router: Router get() = navigator

    /** Emits once the privacy settings screen finishes its work. */
    val privacyFinished: PublishSubject<Unit> = PublishSubject.create()

    companion object {
        @Volatile
        private var instance: Consent? = null

        fun initialize(consentManager: ConsentManager, resourceProvider: ResourceProvider): Consent =
            Consent(Components(consentManager, resourceProvider)).also { instance = it }

        /** @throws IllegalArgumentException when the consent part isn't set up in this process. */
        fun getInstance(): Consent = requireNotNull(instance) { "Consent is not initialized" }
    }
}
