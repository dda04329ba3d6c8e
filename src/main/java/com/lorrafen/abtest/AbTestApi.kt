package com.lorrafen.abtest

import com.lorrafen.PublicApi
import io.reactivex.Observable

/**
 * Provide AB test config for particular application
 */
@PublicApi
interface AbTestApi {

    /**
     * Applying new AbTest group for particular key
     * Use it to set default value of AbTest, otherwise it will be initialized with the group from server config
     *
     * @param testName Test name
     * @param groupName group name
     */
    fun applyAbGroup(testName: String, groupName: String)

    /**
     * Obtaining all AbTests
     *
     * [testName, groupName]
     */
    fun getAllAbTests(): Observable<Map<String, String>>

    /**
     * Obtaining AbTests in the current application session
     *
     * [testName, groupName]
     */
    fun getActiveAbTests(): Observable<Map<String, String>>

    /**
     * Getting particular test group name
     *
     * @param testGroup test name
     * @return group name observable
     */
    fun getAbTestGroup(testGroup: String): Observable<String>
}
