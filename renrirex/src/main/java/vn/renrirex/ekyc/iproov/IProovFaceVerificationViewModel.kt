/*
 * Drives the start of an iProov liveness scan and reports each step as an
 * IProovFaceVerificationState on eventFlow. startIProov gets a strict liveness access token
 * through RenrirexAPI and stores it in token, then emits StartScanning. A failed request emits Error
 * and a timeout emits Expired. Only one request runs at a time, because each call cancels the
 * previous job.
 */
package vn.renrirex.ekyc.iproov

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.models.IPRAccessToken
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.EventChannel
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.utils.HasEventFlow

class IProovFaceVerificationViewModel(
    private val eventChannel: EventChannel<IProovFaceVerificationState> = EventChannel()
) : ViewModel(),
    HasEventFlow<IProovFaceVerificationState> {
    /**
     * Built from the session plus the current time in milliseconds, and rebuilt on every
     * startIProov call.
     */
    private var userID: String = RenrirexSDK.session + System.currentTimeMillis()
    /**
     * Left as an empty string until a token response arrives. It is not reset when a later request
     * fails.
     */
    var token : String = ""
    private var job: Job? = null

    override val eventFlow: Flow<IProovFaceVerificationState>
        get() = eventChannel.eventFlow

    fun startIProov(context: Context) {
        userID = RenrirexSDK.session + System.currentTimeMillis()
        // Cancels any request still in flight so that two token fetches never race to emit events.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                // When there is no session, no token is fetched and scanning starts at once with
                // token unchanged.
                if(RenrirexSDK.session == ""){
                    busEvent(IProovFaceVerificationState.StartScanning)
                }
                else{
                    RenrirexAPI.getStrictLivenessToken(
                        "onboarding",
                        object : Client.RequestListener {
                            override fun success(jsonObject: JSONObject) {
                                val accessToken = IPRAccessToken.fromJson(jsonObject.toString())
                                Helpers.printLog("getStrictLivenessToken $accessToken")
                                // If the response has no data or an empty access token, Error is
                                // emitted with the response's error message, if any.
                                if (accessToken.data != null && accessToken.data.access_token.isNotEmpty()) {
                                    token = accessToken.data.access_token
                                    Helpers.printLog("getStrictLivenessToken token: $token")
                                    busEvent(IProovFaceVerificationState.StartScanning)
                                } else {
                                    busEvent(IProovFaceVerificationState.Error(accessToken.error?.messageError ?: ""))
                                }
                            }

                            override fun fail(error: RenrirexError) {
                                busEvent(IProovFaceVerificationState.Error(error.messageError))
                            }
                            override fun timeout() {
                                busEvent(IProovFaceVerificationState.Expired)
                            }
                        }
                    )
                }
            }catch (e: Exception){

            }

        }
    }

    /**
     * Sends through a new coroutine on viewModelScope, so listener callbacks can emit from any
     * thread without suspending.
     */
    private fun busEvent(event: IProovFaceVerificationState) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops an unfinished token request when the ViewModel is discarded.
        job?.cancel()
    }
}
