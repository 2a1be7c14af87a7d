/*
 * Fetches the published language versions for the ekyc_mobile type on a background thread and
 * parses them into RenrirexLanguageVersion. doInBackground needs three params in order: base URL,
 * language, customer. It sends the request only when its weakly held Context is still alive and
 * the device is online. The private getLanguageVersions returns the raw body, and every failure ends
 * as a null result.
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
    val context: WeakReference<Context> = WeakReference(context)

    @Throws(Exception::class)
    private fun getLanguageVersions(baseUrl: String, language: String, customer: String): String? {
        var data = ""
        // Starts with & because language is always the first query parameter. An empty customer
        // adds nothing.
        val query = if (customer.isNotEmpty()) "&customer=$customer" else ""
        // language is inserted as given, so an empty value still sends the request with language=
        // left blank.
        val url = URL("$baseUrl/lang/versions?language=$language&type=ekyc_mobile${query}")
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
        // Non-200 and empty-body responses both yield null, so fromJson is never called on an
        // empty string.
        return if (data.isEmpty()) null else data
    }

    override fun doInBackground(vararg params: String?): RenrirexLanguageVersion? {
        val ctx = context.get()
        var languageVersion: RenrirexLanguageVersion? = null
        if (ctx != null) {
            if (Common.isOnline(context = ctx)) {
                try {
                    // A missing third param throws from !! and, like network or parse errors, is
                    // swallowed, leaving the result null.
                    val response = getLanguageVersions(params[0]!!, params[1]!!, params[2]!!)
                    if (response != null) languageVersion = RenrirexLanguageVersion.fromJson(response)
                } catch (e: Exception) {
                }
            }
        }
        return languageVersion
    }
}
