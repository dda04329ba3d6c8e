package com.lorrafen.fcm

/**
 * The push messaging (FCM) settings that the analytics manager hands to its bundle adapter. No
 * file reads a member.
 */
class FcmConfig
