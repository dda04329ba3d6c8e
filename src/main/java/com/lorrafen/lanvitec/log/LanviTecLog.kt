package com.lorrafen.lanvitec.log

import com.lorrafen.log.BaseLog

/**
 * Log of the LanviTec module.
 */
object LanviTecLog : BaseLog("LanviTec", "com.lorrafen.lanvitec")
