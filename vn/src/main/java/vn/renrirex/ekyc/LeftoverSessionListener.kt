/*
 * Receives the response to a request for an earlier session's MRZ data. It hides the progress view
 * on success, failure or timeout, and on success stores the raw MRZ in a shared Ref.ObjectRef for
 * the caller to read.
 */
package vn.renrirex.ekyc

import kotlin.jvm.internal.Ref
import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.MRZData
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

class LeftoverSessionListener(private val leftoverSessionMRZ: Ref.ObjectRef<String?>) :
    Client.RequestListener {

    override fun success(jsonObject: JSONObject) {
        ProgressView.hideProgress()
        val mrzResult = MRZData.fromJson(jsonObject.toString())
        // A null or empty raw_mrz leaves the ref unchanged.
        if (mrzResult.raw_mrz.isNullOrEmpty().not()) {
            Helpers.printLog("leftoverSession MRZ: ${mrzResult.raw_mrz}")
            leftoverSessionMRZ.element = mrzResult.raw_mrz
        }
    }

    override fun fail(error: RenrirexError) {
        ProgressView.hideProgress()
    }

    override fun timeout() {
        ProgressView.hideProgress()
    }

}
