package com.lorrafen.abtest

import android.content.Context
import com.lorrafen.abtest.log.AbTestLog
import com.lorrafen.abtest.utils.GsonHelper
import com.lorrafen.web.BaseRequestManager
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.request.StringRequest
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.schedulers.Schedulers

internal class AbTestRequestManager(
    context: Context,
    connectionManager: ConnectionManager
) : BaseRequestManager(context, connectionManager) {

    private val deviceInfoSerializer = DeviceInfoSerializer(DeviceInfo(context))
    private val gsonHelper = GsonHelper()

    /**
     *  ab_apply request: the groups applied on this device that differ from the server's, as a
     *  JSON object of test name to group under "ab_groups".
     *
     *  Result:
     *      success:
     *          the reply (the config that holds these groups) goes to [onSuccess]
     *      failure:
     *          logged; the caller sends the groups again at the next session start
     */
    fun sendDivergentAbGroups(abGroups: Map<String, String>, onSuccess: (String) -> Unit) {
        // The groups are written out now, so later changes of the caller's map don't reach this
        // request.
        val abGroupsJson = gsonHelper.mapToJson(abGroups)
        isConnected()
            .flatMap { prepareBaseRequestParams("ab_apply") }
            .map {
                it["ab_groups"] = abGroupsJson
                return@map it
            }
            .subscribeOn(Schedulers.io())
            .flatMap { StringRequest(context, connectionManager.client, deviceInfoSerializer).exec(it) }
            .doOnSubscribe { AbTestLog.v("ab_apply request: start") }
            .subscribe(onSuccess, { AbTestLog.e("ab_apply request: failed - ${it.message}") })
    }
}
