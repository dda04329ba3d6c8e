package app.config

class CancelConfigRequestContinuation(
    private val owner: RemoteConfigManager,
) {
    var config: RemoteConfigManager? = null
    var result: Any? = null
    var label = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks the continuation as resumed.
        label = label or 0x80000000.toInt()
        // cancelConfigRequest receives this object with the stored result and updated label.
        return owner.cancelConfigRequest(this)
    }
}
