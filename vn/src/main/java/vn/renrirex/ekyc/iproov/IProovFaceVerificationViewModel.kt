/*
 * Starts a face verification attempt and reports its progress as one-off events through an event
 * channel, which the view model also exposes as its event flow. startIProov cancels any earlier
 * attempt. It then either goes straight to scanning, or first requests a liveness token and stores
 * it in token before emitting StartScanning. A request failure becomes an Error event and a
 * timeout becomes an Expired event. Every event goes out through busEvent.
 */
package vn.renrirex.ekyc.iproov

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.models.IPRAccessToken
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.EventChannel
import vn.renrirex.ekyc.utils.HasEventFlow
import vn.renrirex.ekyc.utils.Helpers

class IProovFaceVerificationViewModel(
    private val eventChannel: EventChannel<IProovFaceVerificationState> = EventChannel()
) : ViewModel(), HasEventFlow<IProovFaceVerificationState> by eventChannel {

    /**
     * Holds the running attempt so that a repeat call to startIProov, or clearing the view model,
     * can cancel it.
     */
    private var job: Job? = null

    /**
     * Sends each event from a new viewModelScope coroutine, so callers that cannot suspend, such
     * as the request listener, can still emit events.
     */
    fun busEvent(event: IProovFaceVerificationState) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    private var userID = RenrirexSDK.session + System.currentTimeMillis()
    var token: String = ""

    fun startIProov(context: Context) {

        userID = RenrirexSDK.session + System.currentTimeMillis()
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {


                // With no session the token request is skipped, and token keeps whatever value it
                // had before.
                if (RenrirexSDK.session == "") {
                    //Tiến hành mở camera iProov
                    busEvent(IProovFaceVerificationState.StartScanning)

                } else {
                    RenrirexAPI.getStrictLivenessToken(
                        action = "onboarding",
                        listener = object : Client.RequestListener {
                            override fun success(jsonObject: JSONObject) {
                                val iprAccessToken = IPRAccessToken.fromJson(jsonObject.toString())
                                Helpers.printLog("getStrictLivenessToken received")
                                // Scanning starts only when the response carries a non-empty
                                // access token; otherwise an Error event is emitted.
                                if (iprAccessToken.data != null && iprAccessToken.data.access_token.length > 0) {
                                    token = iprAccessToken.data.access_token
                                    Helpers.printLog("getStrictLivenessToken token set")

                                    //Tiến hành mở camera iProov
                                    busEvent(IProovFaceVerificationState.StartScanning)

                                } else {
                                    busEvent(IProovFaceVerificationState.Error("getStrictLivenessToken: no access token"))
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
            } catch (exception: Exception){

            }


        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

}
