package com.lorrafen.ads.analytics.utils

import ads.impression.ImpressionId
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.log.BaseLog

internal class ImpressionIdHolderImpl(
    private val log: BaseLog
) : ImpressionIdHolder {

    @Volatile
    override var id: ImpressionId = ImpressionIdImpl()
        private set

    override fun updateId() {
        id = ImpressionIdImpl()
        log.v("Impression id updated: $id")
    }
}
