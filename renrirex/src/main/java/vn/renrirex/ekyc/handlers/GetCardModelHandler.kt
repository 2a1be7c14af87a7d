/*
 * Downloads the card model on an AsyncTask background thread. doInBackground takes a base URL and
 * a version and passes them to getCardModel, which builds the download request. On status 200 it
 * returns the response stream, which is still bound to the open connection; otherwise it returns
 * null.
 */
package vn.renrirex.ekyc.handlers

import android.os.AsyncTask
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.utils.Helpers

class GetCardModelHandler : AsyncTask<String, Void, InputStream?>() {
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): InputStream? {
        return try {
            // Both params must be non-null; if either is null, no request is made and the result
            // is null, and any exception thrown while connecting also becomes null.
            params[0]?.let { baseUrl ->
                params[1]?.let {
                    getCardModel(baseUrl, it)
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getCardModel(baseUrl: String, version: String): InputStream? {
        val url = URL("${baseUrl}/api/sdk-model/download?name=idcard_model&os=android&version=$version")
        Helpers.printLog("\nSent 'GET' request to URL : $url")
        with(url.openConnection() as HttpURLConnection) {
            requestMethod = "GET"
            connect()
            Helpers.printLog("\nSent 'GET' request to URL : $url; Response Code : $responseCode")
            // Only exactly 200 counts as success, so any other status, including other 2xx codes,
            // returns null.
            return if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream
            } else {
                Helpers.printLog("GET request not worked")
                disconnect()
                null
            }
        }
    }

}
