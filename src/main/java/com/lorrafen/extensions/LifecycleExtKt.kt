/*
 * Guards fragment transactions. checkStateOk combines the activity's finishing or destroyed state
 * with the fragment manager's state, and the isAllowed variants wrap that result in a Single.
 */
package com.lorrafen.extensions

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single

fun FragmentActivity.isAllowedToShowFragment(): Single<Boolean> {
    // Single.just evaluates the check at call time, not when the Single is subscribed.
    return Single.just(checkStateOk())
}

fun FragmentActivity.isAllowedToShowFragment(tag: String): Single<Boolean> {
    return Single.just(checkStateOk() && !isFragmentAlreadyAdded(tag))
}

fun FragmentActivity.isFragmentAlreadyAdded(tag: String): Boolean {
    return supportFragmentManager.findFragmentByTag(tag) != null
}

fun FragmentActivity.removeFragment(tag: String) {
    val fm = supportFragmentManager
    val fragment = fm.findFragmentByTag(tag)
    if (fragment != null) {
        // Commits at once and tolerates a state that has already been saved.
        fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }
}

fun Activity.isActivityDead(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // isDestroyed exists only from API 17, so older versions check isFinishing alone.
        isDestroyed || isFinishing
    } else {
        isFinishing
    }
}

fun FragmentActivity.checkStateOk(): Boolean {
    return !isActivityDead() && !supportFragmentManager.isDestroyed && !supportFragmentManager.isStateSaved
}
