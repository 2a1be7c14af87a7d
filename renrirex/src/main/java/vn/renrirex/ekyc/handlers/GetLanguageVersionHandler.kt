/*
 * Fetches the language version information for the eKYC mobile screens in the background and hands
 * it back as a RenrirexLanguageVersion, or null. doInBackground checks connectivity and then calls
 * getLanguageVersions with the base URL, language and customer. getLanguageVersions issues a plain GET
 * and returns the response body text. Every failure path ends in null rather than an exception.
 */
package vn.renrirex.ekyc.handlers

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.models.RenrirexLanguageVersion
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers

class GetLanguageVersionHandler(context: Context) : AsyncTask<String, Void, RenrirexLanguageVersion?>() {
    /**
     * Held weakly, so a finished screen's context can be collected while the request is still
     * running.
     */
    val context: WeakReference<Context> = WeakReference(context)

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): RenrirexLanguageVersion? {
        // If the context is already gone or the device is offline, no request is made at all.
        val context = context.get() ?: return null
        if (!Common.isOnline(context)) {
            return null
        }
        var response: String? = null
        try {
            // Expects exactly base URL, language and customer in that order. A missing or null
            // argument throws, is caught below, and yields null.
            response = getLanguageVersions(params[0]!!, params[1]!!, params[2]!!)
            if (response != null) {
                return RenrirexLanguageVersion.fromJson(response)
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun getLanguageVersions(baseUrl: String, language: String, customer: String): String? {
        // The customer parameter is appended only when non-empty. For language "vi" and an empty
        // customer, the query ends at type=ekyc_mobile.
        val url = URL("$baseUrl/lang/versions?language=$language&type=ekyc_mobile" + if (customer.isNotEmpty()) "&customer=$customer" else "")
        var body = ""
        Helpers.printLog("\nSent 'GET' request to URL : $url")
        val con: HttpURLConnection = url.openConnection() as HttpURLConnection
        con.requestMethod = "GET"
        con.connectTimeout = 10000
        con.readTimeout = 10000
        con.connect()
        val responseCode = con.responseCode
        Helpers.printLog("\nSent 'GET' request to URL : $url; Response Code : $responseCode")
        if (responseCode == HttpURLConnection.HTTP_OK) { // success
            BufferedReader(InputStreamReader(con.inputStream)).use { br ->
                body = br.readText()
            }
        } else {
            Helpers.printLog("GET request not worked")
        }
        // Any response other than 200 leaves body empty, so it returns null, as does an empty 200
        // body.
        if (body.isEmpty()) {
            return null
        }
        return body
    }
}
