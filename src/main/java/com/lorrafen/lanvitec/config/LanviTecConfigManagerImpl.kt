/*
 * Keeps the latest LanviTec config in a BehaviorSubject seeded with LanviTecConfig.empty(), so
 * getConfig has a value before any update arrives. On construction it subscribes to the config
 * module's stream and maps each DTO on the computation scheduler. Each result is pushed into the
 * subject, and a stream error is only logged. Observers of asConfigUpdateObservable get the
 * current value first, then each later update.
 */
package com.lorrafen.lanvitec.config

import com.lorrafen.config.ConfigApi
import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.LanviTecConfig
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class LanviTecConfigManagerImpl(
    configModule: ConfigApi,
    lanviTecConfigMapper: LanviTecConfigMapper = LanviTecConfigMapperImpl
) : LanviTecConfigManager {

    private val configSubject = BehaviorSubject.createDefault(LanviTecConfig.empty())

    init {
        configModule.asLanviTecConfigObservable(
            LanviTecConfigDto::class.java,
            LanviTecConfigAdapterV1()
        )
            .map { lanviTecConfigMapper.map(it) }
            .subscribeOn(Schedulers.computation())
            .doOnNext { configSubject.onNext(it) }
            .subscribe({ }, { e -> LanviTecLog.e("Error on processing config update", e) })
    }

    override fun getConfig(): LanviTecConfig = requireNotNull(configSubject.value)

    override fun asConfigUpdateObservable(): Observable<LanviTecConfig> = configSubject

}
