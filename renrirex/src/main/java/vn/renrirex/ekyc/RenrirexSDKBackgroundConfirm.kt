/*
 * Runs the final confirmation of a session from a coroutine. It first prepares the session data on
 * the IO dispatcher, pauses briefly, then sends the confirm request. On success it merges the
 * server's decision, NFC and selfie data with the front-card fields already held in
 * RenrirexSDK.frontResult into the shared RenrirexSDK.renrirexResult, then hands that object to the
 * customer handler. Failure and timeout go to the callback instead and leave renrirexResult as it
 * was.
 */
package vn.renrirex.ekyc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import vn.renrirex.ekyc.models.ConfirmResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.Helpers

/**
 * Prepares the session data, then confirms it with the server and fills the SDK result
 */
internal suspend fun backgroundConfirm(sdk: RenrirexSDK, session: String, flow: String, callback: RenrirexSDKCallback, customerHandler: RenrirexHandler) {
    // withContext suspends until the preparation returns, so the confirm request below never
    // starts before it has finished.
    withContext(Dispatchers.IO) {
        sdk.getDataBeforeConfirm(session, flow)
    }
    delay(100)

    val url = RenrirexSDK.config.baseURL + "/api/kyc/confirm?lang=${RenrirexSDK.config.language}"
    RenrirexAPI.confirm(
        url, "", "", "", "", "", "", "", "",
        "", sdk.leftoverSession,
        object : Client.ConfirmListener {
            override fun success(confirmResult: ConfirmResult) {
                Helpers.printLog("confirmResult flow $flow")

                RenrirexSDK.renrirexResult.session = session
                RenrirexSDK.renrirexResult.decision = confirmResult.decision_detail?.decision
                RenrirexSDK.renrirexResult.decision_detail = confirmResult.decision_detail?.details
                RenrirexSDK.renrirexResult.nfc_data = confirmResult.nfc_data
                // selfie_data is overwritten only when the response carries it, so a missing
                // selfie block keeps any earlier value.
                confirmResult.selfie_data?.let { RenrirexSDK.renrirexResult.selfie_data = it.data }

                // From card analysis
                RenrirexSDK.renrirexResult.qr_code = RenrirexSDK.frontResult.qr_code
                RenrirexSDK.renrirexResult.mrz_data = RenrirexSDK.frontResult.mrz_data
                try {
                    // When frontResult.fields is null the block is skipped and these fields keep
                    // their previous values. An exception while copying is only logged, so the
                    // success path still reaches sendDone with whatever was copied before it.
                    RenrirexSDK.frontResult.fields?.run {
                        RenrirexSDK.renrirexResult.birthday = birthday
                        RenrirexSDK.renrirexResult.gender = gender
                        RenrirexSDK.renrirexResult.home = home
                        RenrirexSDK.renrirexResult.type = type
                        RenrirexSDK.renrirexResult.resident = resident
                        RenrirexSDK.renrirexResult.idNumber = id_number
                        RenrirexSDK.renrirexResult.doe = doe
                        RenrirexSDK.renrirexResult.doi = doi
                        RenrirexSDK.renrirexResult.features = features
                        RenrirexSDK.renrirexResult.name = name
                        RenrirexSDK.renrirexResult.poi = poi
                        RenrirexSDK.renrirexResult.home_entities = home_entities
                        RenrirexSDK.renrirexResult.resident_entities = resident_entities
                    }
                } catch (e: Exception) {
                    Helpers.printLog(e)
                }

                // onComplete runs inside sendDone's block, after every field above has been
                // written.
                callback.sendDone {
                    customerHandler.onComplete(RenrirexSDK.renrirexResult)
                }
            }

            override fun fail(error: RenrirexError) {
                callback.sendError(error.code, error.messageError)
            }

            override fun timeout() {
                callback.sendExpired()
            }
        })
}
