package com.lorrafen.lanvitec.config

import com.lorrafen.lanvitec.model.LanviTecConfig
import io.reactivex.Observable

internal interface LanviTecConfigManager {

    fun getConfig(): LanviTecConfig

    fun asConfigUpdateObservable(): Observable<LanviTecConfig>
}
