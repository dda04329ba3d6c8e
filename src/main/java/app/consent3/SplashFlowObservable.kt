package app.consent3

/**
 * A named flag of the splash flow, e.g. whether the consent flow is running.
 */
interface SplashFlowObservable {
    var value: Boolean
}
