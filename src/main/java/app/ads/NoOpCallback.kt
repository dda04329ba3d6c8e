/*
 * A three-string callback that ignores its arguments and returns Unit.
 */
package app.ads

class NoOpCallback : (String, String, String) -> Unit {

        override operator fun invoke(p1: String, p2: String, p3: String) =
                Unit
}
