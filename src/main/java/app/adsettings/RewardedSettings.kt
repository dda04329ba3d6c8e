/*
 * Rewarded settings: a BaseSettings created with 0 and nothing added.
 */
package app.adsettings

import common.BaseSettings

class RewardedSettings : BaseSettings(0)
