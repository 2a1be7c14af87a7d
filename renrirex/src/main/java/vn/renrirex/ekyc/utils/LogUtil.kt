/*
 * Adds a time_since_last_action field to each event and forwards it to the application context, if
 * that context implements RenrirexLogger. One last-event timestamp is shared across all calls.
 * logEndSession logs without moving that timestamp, then resets it to 0, so the next session's
 * first event reports "0".
 */
package vn.renrirex.ekyc.utils

import android.content.Context

object LogUtil {
  private var latestTimestamp: Long = 0L

  internal fun logEvent(
    context: Context,
    logLevel: RENRIREX_LOG_LEVEL,
    action: RENRIREX_LOG_ACTION,
    screenId: String,
    data: Map<String, String>? = null,
    shouldUpdateTimeStamp: Boolean = true
  ) {
    val app = context.applicationContext as? RenrirexLogger
    val myData = data?.toMutableMap() ?: mutableMapOf()
    if (shouldUpdateTimeStamp) {
      // For example, a previous event at 1000 ms and a current time of 1500 ms give "500".
      myData["time_since_last_action"] =
          if(latestTimestamp != 0L) (System.currentTimeMillis() - latestTimestamp).toString() else "0"
      latestTimestamp = System.currentTimeMillis()
    }else{
      myData["time_since_last_action"] =
          if(latestTimestamp != 0L) (System.currentTimeMillis() - latestTimestamp).toString() else "0"
    }

    app?.logEvent(logLevel, action, screenId, myData)
  }

  internal fun logEndSession(
    context: Context,
    action: RENRIREX_LOG_ACTION,
    screenId: String,
    data: Map<String, String>? = null,
  ){
    val app = context.applicationContext as? RenrirexLogger
    logEvent(context, RENRIREX_LOG_LEVEL.INFO, action, screenId, data, false)
    latestTimestamp = 0L
    app?.endSession(data)
  }
}
