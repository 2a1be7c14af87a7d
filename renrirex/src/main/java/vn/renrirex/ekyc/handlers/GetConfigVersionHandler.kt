/*
 * Fetches the configuration-versions JSON on a background thread and parses it into a
 * RenrirexCDNObj. doInBackground first checks that the context still exists and the device is
 * online. It then calls getConfigVersion with the base URL and customer, which returns the body
 * text or null; any failure along the way yields null.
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
     * Held weakly so the running task does not keep the context from being released.
     */
    val context: WeakReference<Context> = WeakReference(context)

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): RenrirexCDNObj? {
        val mContext = context.get()
        if (mContext != null && Common.isOnline(mContext)) {
            try {
                // params[0] and params[1] must be non-null; a null throws, is caught below, and
                // gives null.
                return getConfigVersion(params[0]!!, params[1]!!)?.let { RenrirexCDNObj.fromJson(it) }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    private fun getConfigVersion(baseUrl: String, customer: String): String? {
        // An empty customer drops the query entirely, e.g. customer "" gives
        // ".../api/configuration/versions", while "abc" appends "?customer=abc".
        val url = URL("${baseUrl}/api/configuration/versions${if (customer.isNotEmpty()) "?customer=$customer" else ""}")
        var response = ""
        Helpers.printLog("\nSent 'GET' request to URL : $url")
        with(url.openConnection() as HttpURLConnection) {
            requestMethod = "GET"
            this.connect()
            Helpers.printLog("\nSent 'GET' request to URL : $url; Response Code : $responseCode")
            if (responseCode == HttpURLConnection.HTTP_OK) { // Successful response

                BufferedReader(InputStreamReader(this.inputStream)).use { br ->
                    response = br.readText()
                }
            } else {
                Helpers.printLog("GET request not worked")
            }
        }
        // An empty body, which includes every non-200 case, maps to null so the caller skips
        // parsing.
        return if(response.isEmpty()) null else response
    }
}
