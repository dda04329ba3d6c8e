package aps

/**
 * The newer analytics controller's Amazon publisher services part. Only created and handed on; no
 * file shows what it does.
 */
class ApsManager
