package connectivity

import com.lorrafen.web.ConnectionManager

/**
 * What `com.renlarix.sdk.a_2` case 4 reads: a provider's network state, through the project's
 * connection manager.
 */
interface NetworkProvider {
    val networkInfo: ConnectionManager
}
