/*
 * Fetches localized text for the eKYC flow. getDynamicLanguage builds a request for one language
 * and an optional customer. It collects device build properties, a hashed Android ID and camera
 * characteristics into a map, Base64-encodes the map's text form and sends it with the device id
 * and model as request headers. It returns the response body; timeouts, network errors, statuses
 * other than 200 and empty bodies all end as null.
 */
@file:JvmName("GetDynamicLanguageKt")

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
import vn.renrirex.ekyc.utils.Helpers.Companion.printLog

@Throws(Exception::class)


fun getDynamicLanguage(c: Context, server: String, language: String, customer: String?): String? {
    var lang: String? = ""

    // An empty language returns null before any device or network work.
    if (language.isEmpty()) return null
    // The customer is added as an extra parameter only when it is non-null and non-empty; for
    // example, "abc" adds "&customer=abc".
    val customerQuery = if (customer != null && customer.isNotEmpty()) "&customer=$customer" else ""
    val url = URL("$server/lang/get?language=$language&type=ekyc_mobile$customerQuery")
    printLog("\nSent 'GET' request to URL : $url language: $language")
    // Keys are the lowercaseName of RenrirexEmulatorDetection entries, and a HashMap fixes no key
    // order in the encoded text.
    val metadata: HashMap<String, String> = HashMap()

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
    metadata[RenrirexEmulatorDetection.VERSION_OS.lowercaseName] =
        Build.VERSION.SDK_INT.toString()
    metadata[RenrirexEmulatorDetection.VERSION_SDK.lowercaseName] =
        RenrirexSDK.getSDKVersion()
    metadata[RenrirexEmulatorDetection.DISPLAY.lowercaseName] =
        Build.DISPLAY
    metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] =
        CameraUtils.listToString(
            CameraUtils.listCameraCharacteristics(c)
        )
    printLog("metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] ${metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName]}")

    printLog("\nSent 'GET' request to URL : $metadata")
    // toString renders the map as "{key=value, ...}", so the header carries that text, UTF-8
    // encoded and then Base64'd, not JSON.
    val metadataStr = metadata.toString()
    val byteArray = metadataStr.toByteArray(Charsets.UTF_8)
    val metadataEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT)

    // Strip the line breaks that Base64.DEFAULT inserts
    val metadataHeader:String = metadataEncoded.replace("\n", "")
    printLog("\nSent 'GET' request to device_model: ${Build.MODEL} device_id ${metadata[RenrirexEmulatorDetection.UUID.lowercaseName]} v9337 : ${metadataHeader}")
try{
    val connection = url.openConnection() as HttpURLConnection
    connection.requestMethod = "GET"
    // The same encoded metadata goes into two headers, and the device id is computed again from
    // the Android ID here.
    connection.setRequestProperty("p93337", metadataHeader)
    connection.setRequestProperty("x-metadata", metadataHeader)
    connection.setRequestProperty("x-device-id", getSecureId(c))
    connection.setRequestProperty("x-device-model", Build.MODEL)

    // Set connection and read timeouts to 10 seconds
    connection.connectTimeout = 10000
    connection.readTimeout = 10000

    connection.connect()
    if (connection.responseCode == HttpURLConnection.HTTP_OK) { // 200
        lang = BufferedReader(
            InputStreamReader(
                connection.inputStream
            )
        ).use { buffer -> buffer.readText() }
        printLog("Response Body: $lang")
    } else {
        printLog("GET request not worked")
    }
}catch (e: SocketTimeoutException) {
    // A connect or read that runs past 10 seconds lands here. Both catch blocks return null
    // instead of rethrowing, so failures inside this block never reach the caller as exceptions.
    printLog("getDynamicLanguage Timeout occurred while fetching data. ${e.message} Returning null.")
    return null
} catch (e: Exception) {
    printLog("getDynamicLanguage Exception: ${e.message}")
    return null
}
    // An empty body becomes null, matching the failure paths above.
    if (lang != null && lang.isEmpty()) {
        lang = null
    }
    return lang
}
/**
 * Sends the Android ID only as its 32-character lowercase hex MD5 digest.
 */
@SuppressLint("HardwareIds")
private fun getSecureId(context: Context): String {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    return md5Hash(androidId)
}


private fun md5Hash(input: String): String {
    val md = MessageDigest.getInstance("MD5")
    val messageDigest = md.digest(input.toByteArray())
    // Each of the 16 digest bytes is formatted as two lowercase hex digits; for example, byte 0x0A
    // becomes "0a", giving 32 characters in all.
    return messageDigest.joinToString("") { "%02x".format(it) }
}
