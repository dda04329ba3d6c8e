package com.lorrafen.lanvitec.config

import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto
import com.lorrafen.lanvitec.model.LanviTecConfig

internal interface LanviTecConfigMapper {
    fun map(dto: LanviTecConfigDto): LanviTecConfig
}
