/*
 * Fetches language text from a fixed language endpoint and attaches a description of the device to
 * the request. getDynamicLanguage collects build properties, the hashed Android ID and camera
 * characteristics into a map keyed by RenrirexEmulatorDetection names. It Base64-encodes the map's
 * text form and sends it in request headers, and returns the body only on HTTP 200. getSecureId
 * and md5Hash produce the device identifier that goes both into the map and into its own header.
 */
package vn.renrirex.ekyc.handlers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.MessageDigest
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.utils.CameraUtils
import vn.renrirex.ekyc.utils.Helpers

/**
 * Retrieves language data from a remote server based on the specified language and optional customer ID.
 *
 * @return The response body, or null if the request fails or the body is empty.
 */
internal fun getDynamicLanguage(c: Context, baseUrl: String, language: String, customer: String?): String? {
 // An empty language ends the call before any device data is gathered or any request is made.
 if (language.isEmpty()) return null

 // Null and empty customer are treated alike: no customer parameter is appended.
 val query = if (customer != null && customer.isNotEmpty()) "&customer=${customer}" else ""
 val url = URL("https://ekyc-sdk.example/lang/get?language=$language&type=ekyc_mobile$query")
 Helpers.printLog("\nSent 'GET' request to URL : $url language: $language")

 // Keys come from each constant's lowercaseName, so the map text reads like {model=...,
 // brand=...}. HashMap gives no fixed key order, so the encoded text may list entries in any
 // order.
 val metadata = HashMap<String, String>()
 metadata[RenrirexEmulatorDetection.FINGERPRINT.lowercaseName] = Build.FINGERPRINT
 metadata[RenrirexEmulatorDetection.MODEL.lowercaseName] = Build.MODEL
 metadata[RenrirexEmulatorDetection.BOARD.lowercaseName] = Build.BOARD
 metadata[RenrirexEmulatorDetection.MANUFACTURER.lowercaseName] = Build.MANUFACTURER
 metadata[RenrirexEmulatorDetection.UUID.lowercaseName] = getSecureId(c)
 metadata[RenrirexEmulatorDetection.HOST.lowercaseName] = Build.HOST
 metadata[RenrirexEmulatorDetection.BRAND.lowercaseName] = Build.BRAND
 metadata[RenrirexEmulatorDetection.PRODUCT.lowercaseName] = Build.PRODUCT
 metadata[RenrirexEmulatorDetection.HARDWARE.lowercaseName] = Build.HARDWARE
 metadata[RenrirexEmulatorDetection.VERSION_RELEASE.lowercaseName] = Build.VERSION.RELEASE
 metadata[RenrirexEmulatorDetection.VERSION_OS.lowercaseName] = Build.VERSION.SDK_INT.toString()
 metadata[RenrirexEmulatorDetection.VERSION_SDK.lowercaseName] = RenrirexSDK.getSDKVersion()
 metadata[RenrirexEmulatorDetection.DISPLAY.lowercaseName] = Build.DISPLAY

 // Camera characteristics are flattened to one string so they fit the map's String value type.
 metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] =
  CameraUtils.listToString(CameraUtils.listCameraCharacteristics(c))

 Helpers.printLog("metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] ${metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName]}")
 Helpers.printLog("\nSent 'GET' request to URL : $metadata")
 // DEFAULT flags wrap the Base64 output with newlines. These are stripped so the value fits on a
 // single header line.
 val dataB64 =
  Base64.encodeToString(metadata.toString().toByteArray(), Base64.DEFAULT).replace("\n", "")

 Helpers.printLog("\nSent 'GET' request to device_model: ${Build.MODEL} device_id ${metadata[RenrirexEmulatorDetection.UUID.lowercaseName]} v9337 : $dataB64")
 return try {
  val con = url.openConnection() as HttpURLConnection
  con.requestMethod = "GET"
  // The same encoded value is sent under both p93337 and x-metadata.
  con.setRequestProperty("p93337", dataB64)
  con.setRequestProperty("x-metadata", dataB64)
  // getSecureId runs again here, reading and hashing the Android ID a second time. It yields the
  // same value as the uuid entry in the map.
  con.setRequestProperty("x-device-id", getSecureId(c))
  con.setRequestProperty("x-device-model", Build.MODEL)

  // Both timeouts are in milliseconds. Exceeding either raises SocketTimeoutException, which is
  // caught below.
  con.connectTimeout = 10000 // Set connection timeout (10s)
  con.readTimeout = 10000  // Set read timeout (10s)

  con.connect()

  // Any non-200 status maps to an empty string, so the failure case and the empty-body case share
  // the single null result below.
  val data = if (con.responseCode == HttpURLConnection.HTTP_OK) {
   val response = BufferedReader(InputStreamReader(con.inputStream)).use { it.readText() }
   Helpers.printLog("Response Body: $response")
   response
  } else {
   Helpers.printLog("GET request not worked")
   con.disconnect()
   "" // Ensure an empty response on failure
  }

  data.ifEmpty { null } // Return null if data is empty

 } catch (e: SocketTimeoutException) {
  Helpers.printLog("getDynamicLanguage Timeout occurred while fetching data. ${e.message} Returning null.")
  null
 } catch (e: Exception) {
  Helpers.printLog("getDynamicLanguage Exception: ${e.message}")
  null
 }
}

/**
 * Retrieves a unique device identifier (Secure ID) and applies MD5 hashing.
 *
 * @param context The application context.
 * @return An MD5 hashed Secure ID as a string.
 */
@SuppressLint("HardwareIds")
private fun getSecureId(context: Context): String {
 // ANDROID_ID is read on every call, not cached. md5Hash turns it into a 32-character lowercase
 // hex string.
 val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
 return md5Hash(androidId)
}

/**
 * Generates an MD5 hash for the given input string.
 *
 * @param input The input string to be hashed.
 * @return The MD5 hashed string.
 */
private fun md5Hash(input: String): String {
 val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray())
 // Each of the 16 digest bytes becomes two hex digits. %02x on a negative Byte prints its unsigned
 // value, so -1 gives ff.
 return bytes.joinToString("") { "%02x".format(it) }
}
