package remote

import okhttp3.Response

/**
 * Reads the result out of a server's response (`app.consent2.ConsentCallback` case 5, which closes
 * the response once it is read).
 */
interface ResponseParser {
    fun parseResponse(response: Response): Any?
}
