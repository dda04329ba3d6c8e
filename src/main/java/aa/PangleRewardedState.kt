/*
 * Provides the Pangle rewarded section of the StateSource's current state as this AdState's info.
 */
package aa

import s9.StateSource
import u9.AdState
import x9.AdStateInfo

class PangleRewardedState(provider: StateSource) : AdState(provider) {
    override fun stateInfo(): AdStateInfo {
        return source.current().pangleRewarded()
    }
}
