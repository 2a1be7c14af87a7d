/*
 * Performs the language request. fetchDynamicLanguage builds the query from the language and an
 * optional customer, and collects build properties, the hashed Android ID, the SDK version and
 * camera characteristics into a map. It Base64-encodes that map and sends it in headers along with
 * the device id and model. The body text is returned on status 200; a non-200 status, an empty
 * body, a timeout or any exception all give null. getSecureId and md5Hash turn the Android ID into
 * a lowercase hex string.
 */
@file:JvmName("GetDynamicLanguageHandlerKt")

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

internal fun fetchDynamicLanguage(c: Context, baseUrl: String, language: String, customer: String?): String? {
    // An empty language returns null before any device or network work.
    if (language == "") return null

    val url = URL(
        "${baseUrl}/lang/get?language=${language}&type=ekyc_mobile${
            if (customer !== null && customer.isNotEmpty()) "&customer=${customer}" else ""
        }"
    )
    var response = ""
    Helpers.printLog(
        "\nSent 'GET' request to URL : $url language: $language"
    )

    // Device metadata sent along with the request
    val metadata = HashMap<String, String?>()
    metadata[RenrirexEmulatorDetection.FINGERPRINT.lowercaseName] = Build.FINGERPRINT
    metadata[RenrirexEmulatorDetection.MODEL.lowercaseName] = Build.MODEL
    metadata[RenrirexEmulatorDetection.BOARD.lowercaseName] = Build.BOARD
    metadata[RenrirexEmulatorDetection.MANUFACTURER.lowercaseName] =
        Build.MANUFACTURER
    metadata[RenrirexEmulatorDetection.UUID.lowercaseName] =
        getSecureId(c)
    metadata[RenrirexEmulatorDetection.HOST.lowercaseName] = Build.HOST
    metadata[RenrirexEmulatorDetection.BRAND.lowercaseName] = Build.BRAND
    metadata[RenrirexEmulatorDetection.PRODUCT.lowercaseName] =
        Build.PRODUCT
    metadata[RenrirexEmulatorDetection.HARDWARE.lowercaseName] = Build.HARDWARE
    metadata[RenrirexEmulatorDetection.VERSION_RELEASE.lowercaseName] =
        Build.VERSION.RELEASE
    metadata[RenrirexEmulatorDetection.VERSION_OS.lowercaseName] =
        Build.VERSION.SDK_INT.toString()
    metadata[RenrirexEmulatorDetection.VERSION_SDK.lowercaseName] =
        RenrirexSDK.SDKVersion
    metadata[RenrirexEmulatorDetection.DISPLAY.lowercaseName] =
        Build.DISPLAY
    metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] =
        CameraUtils.listToString(CameraUtils.listCameraCharacteristics(c))
    Helpers.printLog("metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] ${metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName]}")

    Helpers.printLog(
        "\nSent 'GET' request to URL : $metadata"
    )

    // Encodes the map's toString form, such as "{model=..., brand=...}"; HashMap order is not
    // fixed, so key order in the text can vary. Base64.DEFAULT wraps its output every 76
    // characters, and those newlines are removed so the value fits on one header line.
    val metadataHeader = Base64.encodeToString(
        metadata.toString().toByteArray(Charsets.UTF_8),
        Base64.DEFAULT
    ).replace("\n", "")

    Helpers.printLog("\nSent 'GET' request to device_model: ${Build.MODEL} device_id ${metadata[RenrirexEmulatorDetection.UUID.lowercaseName]} v9337 : $metadataHeader")

    try {
        with(url.openConnection() as HttpURLConnection) {
            requestMethod = "GET"
            // The same encoded metadata is sent under two header names.
            setRequestProperty("p93337", metadataHeader)
            setRequestProperty("x-metadata", metadataHeader)
            // getSecureId is computed again here, giving the same hash that is stored in the map.
            setRequestProperty("x-device-id", getSecureId(c))
            setRequestProperty("x-device-model", Build.MODEL)
            // A connect or read timeout raises SocketTimeoutException, which is caught below and
            // returns null.
            connectTimeout = 10000 // 10 seconds
            readTimeout = 10000 // 10 seconds
            connect()

            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader(InputStreamReader(this.inputStream)).use { br ->
                    response = br.readText()
                }
                Helpers.printLog(
                    "Response Body: $response"
                )
            } else {
                Helpers.printLog("GET request not worked")
            }
        }
    } catch (e: SocketTimeoutException) {
        Helpers.printLog("getDynamicLanguage Timeout occurred while fetching data. ${e.message} Returning null.")
        return null
    } catch (e: Exception) {
        Helpers.printLog("getDynamicLanguage Exception: ${e.message}")
        return null
    }

    // A 200 with an empty body is treated the same as a failure.
    return if (response.isEmpty()) null else response
}

@SuppressLint("HardwareIds")
private fun getSecureId(context: Context): String {
    // Reads the "android_id" secure setting; only its hash leaves this function.
    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    return md5Hash(androidId);
}

private fun md5Hash(input: String): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(input.toByteArray())
    // Each digest byte becomes two hex digits, so the 16-byte MD5 gives 32 characters; a byte of
    // -1, for example, formats as "ff".
    return digest.joinToString("") { "%02x".format(it) }
}
