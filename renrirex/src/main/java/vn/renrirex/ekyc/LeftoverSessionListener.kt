/*
 * Handles the response to a leftover session request. It hides the progress view whatever the
 * outcome, and on success copies any raw MRZ into the shared Ref.ObjectRef for the caller to read.
 */
package vn.renrirex.ekyc

import kotlin.jvm.internal.Ref
import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.MRZData
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

class LeftoverSessionListener(
    private val leftoverSessionMRZ: Ref.ObjectRef<String>
) :
    Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        ProgressView.hideProgress()
        val data = MRZData.fromJson(jsonObject.toString())
        // A null or empty raw_mrz leaves the reference untouched, so it keeps its previous value.
        if (!data.raw_mrz.isNullOrEmpty()) {
            Helpers.printLog("leftoverSession MRZ: ${data.raw_mrz}")
            leftoverSessionMRZ.element = data.raw_mrz
        }
    }

    override fun fail(error: RenrirexError) {
        ProgressView.hideProgress()
    }

    override fun timeout() {
        ProgressView.hideProgress()
    }
}
