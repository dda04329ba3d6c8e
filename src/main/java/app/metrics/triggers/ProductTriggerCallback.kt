/*
 * Function object with two callbacks chosen by id: id 0 restores the controller's storage from the
 * saved map when given a CancellationException, and any other id passes the Target argument and
 * the Int value to the ResultCallback's onResult.
 */
package app.metrics.triggers

import callback.ResultCallback
import target.Target
import java.util.concurrent.CancellationException

// Bundles several callbacks; [id] picks the one that runs.
class ProductTriggerCallback(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                if ((value as Throwable?) is CancellationException) {
                    (receiver as TriggerController).storage.restore(argument as Map<String, Any?>)
                }
                return Unit
            }
            else -> {
                val number = value as Int
                val onResult = (receiver as ResultCallback).onResult
                (onResult as (Target, Int) -> Any?).invoke(argument as Target, number)
                return Unit
            }
        }
    }
}
