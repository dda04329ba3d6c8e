/*
 * Mutable Boolean flag, false until assigned, whose toString labels it consentFlow.
 */
package app.consent3

class MutableSplashFlowObservable : SplashFlowObservable {
    override var value: Boolean = false

    override fun toString(): String = "MutableSplashFlowObservable(name='consentFlow', value=$value)"
}
