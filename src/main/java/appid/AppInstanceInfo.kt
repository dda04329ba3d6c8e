package appid

/**
 * Holds the app instance id that `androidx.room.i` case 1 hands it; null until then.
 */
class AppInstanceInfo {
    @Volatile
    var appInstanceId: String? = null
}
