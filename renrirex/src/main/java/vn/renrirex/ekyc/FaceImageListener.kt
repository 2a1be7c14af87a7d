/*
 * Receives downloaded face image bytes and decodes them into RenrirexSDK.faceBitmap. Failures and
 * timeouts are only logged, which leaves the stored bitmap unchanged.
 */
package vn.renrirex.ekyc

import android.graphics.BitmapFactory
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers

class FaceImageListener : Client.RequestImageListener {
    override fun success(byteArray: ByteArray) {
        try {
            RenrirexSDK.faceBitmap =
                BitmapFactory.decodeByteArray(
                    byteArray,
                    0,
                    byteArray.size
                )
        } catch (e: Exception) {
            // A decode exception is printed and swallowed, so it never reaches the caller.
            e.printStackTrace()
        }

    }

    override fun fail(error: RenrirexError) {
        Helpers.printLog("getData onError $error")
    }

    override fun timeout() {
        Helpers.printLog("getData onTimeout")
    }
}
