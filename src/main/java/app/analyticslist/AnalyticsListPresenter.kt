package app.analyticslist

/**
 * The analytics list screen's presenter: its module's repository gives the consent state and the
 * analytics list.
 */
interface AnalyticsListPresenter {
    val module: Module

    interface Module {
        val repository: Repository
    }

    interface Repository {
        fun consentState(): Any

        fun analyticsList(): Any
    }
}
