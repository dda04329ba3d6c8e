/*
 * Watches the stored A/B group maps and reports each test whose group changed. start pairs the
 * latest all-groups and current-groups maps from AbTestSettings and skips equal pairs. For each
 * current test whose group differs from the all-groups entry, it logs the change and sends an
 * ab_group event. It then writes the merged map back to the all-groups setting.
 */
package com.lorrafen.abtest.analytics

import com.lorrafen.abtest.log.AbTestLog
import com.lorrafen.abtest.settings.AbTestSettings
import com.lorrafen.analytics.event.Event
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

internal class AbGroupController(private val settings: AbTestSettings) {

    fun start() {
        Observable.combineLatest(
                settings.allAbGroupsObservable, settings.currentAbGroupsObservable,
                BiFunction<Map<String, String>, Map<String, String>, Pair<Map<String, String>, Map<String, String>>> {
                    allGroups, newGroups ->
                    allGroups to newGroups
                }
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .filter { it.first != it.second }
                .doOnNext { (allGroups, newGroups) ->
                    newGroups.forEach { (test, newGroup) ->
                        val oldGroup = allGroups[test]
                        // A test missing from allGroups has a null oldGroup, so its first
                        // assignment is reported too, logged as "null->B".
                        if (oldGroup != newGroup) {
                            logEvent(test, newGroup, oldGroup)
                        }
                    }

                    // Current groups override older entries. The write makes allGroupsObservable
                    // emit again, but then every current test matches, so no duplicate event is
                    // sent.
                    settings.allAbGroup = allGroups + newGroups
                }
                .subscribe()
    }

    private fun logEvent(test: String, newGroup: String, oldGroup: String?) {
        AbTestLog.i("Group changed in $test: $oldGroup->$newGroup")
        Event.Builder(AbGroupEvent.ab_group.toString())
                .apply {
                    set(AbGroupEventParam.test.toString(), test)
                    set(AbGroupEventParam.group.toString(), newGroup)
                }
                .build()
                .send()
    }

}
