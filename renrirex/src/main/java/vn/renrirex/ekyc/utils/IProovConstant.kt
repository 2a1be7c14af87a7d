/*
 * Holds compile-time connection settings: a websocket endpoint, an HTTPS API root, and a key and
 * secret.
 */
package vn.renrirex.ekyc.utils

object IProovConstant {
    const val BASE_URL = "wss://sg.rp.secure.iproov.me/ws"
    const val FUEL_URL = "https://sg.rp.secure.iproov.me/api/v2/"
    const val API_KEY = "YOUR_IPROOV_API_KEY"
    const val SECRET = "YOUR_IPROOV_SECRET"
}
