/*
 * Fetches the configuration versions document on a background thread and parses it into a
 * RenrirexCDNObj. doInBackground first checks that the held Context still exists and that the device
 * is online. It then calls getConfigVersion with the base URL and customer. getConfigVersion
 * returns the raw body or null, and every failure leaves the result null.
 */
package vn.renrirex.ekyc.handlers

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.models.RenrirexCDNObj
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers

class GetConfigVersionHandler(context: Context) : AsyncTask<String, Void, RenrirexCDNObj?>() {
    /**
     * Held weakly so a pending task doesn't keep the Context alive. If the Context has been
     * collected, doInBackground skips the request and returns null.
     */
    val context: WeakReference<Context> = WeakReference(context)

    @Throws(Exception::class)
    private fun getConfigVersion(baseUrl: String, customer: String): String? {
        var data = ""
        // An empty customer leaves the path with no query string. A customer of abc gives
        // ?customer=abc.
        val query = if (customer.isNotEmpty()) "?customer=$customer" else ""
        val url = URL("$baseUrl/api/configuration/versions$query")
        Helpers.printLog("\nSent 'GET' request to URL : $url")
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "GET"
        con.connect()
        Helpers.printLog("\nSent 'GET' request to URL : $url; Response Code : ${con.responseCode}")

        if (con.responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader(InputStreamReader(con.inputStream)).use { reader ->
                data = reader.readText()
            }
        } else {
            Helpers.printLog("GET request not worked")
            con.disconnect()
        }
        // A non-200 status and an empty 200 body both come back as null, so fromJson only ever
        // sees non-empty text.
        return if (data.isEmpty()) null else data
    }

    override fun doInBackground(vararg params: String?): RenrirexCDNObj? {
        val ctx = context.get()
        var configResponse: RenrirexCDNObj? = null
        if (ctx != null) {
            if (Common.isOnline(context = ctx)) {
                try {
                    val config = getConfigVersion(params[0]!!, params[1]!!)
                    // Parse errors, network errors and missing params are all swallowed by the
                    // empty catch, so callers can't tell them apart from being offline.
                    if (config != null) configResponse = RenrirexCDNObj.fromJson(config)
                } catch (e: Exception) {
                }
            }
        }
        return configResponse
    }
}
