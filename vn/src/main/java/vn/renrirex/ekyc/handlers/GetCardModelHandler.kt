/*
 * Downloads the ID card model on a background thread. doInBackground passes its first two
 * parameters, the base URL and the version, to getCardModel. getCardModel builds the download
 * request and hands back the response stream still open and unread. It returns null on a non-200
 * status, and doInBackground returns null on any exception.
 */
package vn.renrirex.ekyc.handlers

import android.os.AsyncTask
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.utils.Helpers

class GetCardModelHandler : AsyncTask<String, Void, InputStream?>() {
    private fun getCardModel(baseUrl: String, version: String): InputStream? {
        val url = URL("$baseUrl/api/sdk-model/download?name=idcard_model&os=android&version=$version")
        Helpers.printLog("\nSent 'GET' request to URL : $url")
        val con = url.openConnection() as HttpURLConnection
        con.requestMethod = "GET"
        con.connect()
        Helpers.printLog("\nSent 'GET' request to URL : $url; Response Code : ${con.responseCode}")

        // Only an exact 200 returns a stream. Other success codes are logged and treated as
        // failure.
        return if (con.responseCode == HttpURLConnection.HTTP_OK) {
            con.inputStream
        } else {
            Helpers.printLog("GET request not worked")
            con.disconnect()
            null
        }
    }

    override fun doInBackground(vararg params: String?): InputStream? {
        return try {
            // Both params must be present. A missing one throws from !!, and the catch turns it
            // into null, the same result a network failure gives.
            getCardModel(params[0]!!, params[1]!!)
        } catch (e: Exception) {
            null
        }
    }
}
