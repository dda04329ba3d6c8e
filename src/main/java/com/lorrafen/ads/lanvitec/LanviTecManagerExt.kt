package com.lorrafen.ads.lanvitec

/**
 * The cross promo manager that the ads component builds and hands to the rewarded controller.
 */
internal interface LanviTecManagerExt : LanviTecRewardedManager
