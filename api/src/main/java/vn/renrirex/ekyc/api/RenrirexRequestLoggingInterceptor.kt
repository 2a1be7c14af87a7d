/*
 * Times each HTTP call and logs it at verbose level: method and URL before, then status, URL and
 * elapsed milliseconds. The response passes through unchanged; if proceed throws, only the first
 * line is logged.
 */
package vn.renrirex.ekyc.api

import okhttp3.Interceptor
import okhttp3.Response
import vn.renrirex.ekyc.common.utils.Log

/**
 * Logs each request line and the status and duration of its response.
 */
class RenrirexRequestLoggingInterceptor : Interceptor {
    private val classTag = this.javaClass.simpleName

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.v(classTag, "--> ${request.method()} ${request.url()}")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Integer division truncates: 12_900_000 ns logs as 12 ms.
        Log.v(classTag, "<-- ${response.code()} ${request.url()} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }
}
