/*
 * Parses the MRZ data returned by the leftover-session request and writes any raw MRZ into the
 * caller's shared reference. Every outcome hides the progress view.
 */
package vn.renrirex.ekyc

import kotlin.jvm.internal.Ref
import org.json.JSONObject
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.MRZData
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

internal class LeftoverSessionMRZListener(
    private val leftoverSessionMRZ: Ref.ObjectRef<String?>
) : Client.RequestListener {
    override fun success(jsonObject: JSONObject) {
        ProgressView.hideProgress()
        val mrz = MRZData.fromJson(jsonObject.toString())
        // A null or empty raw_mrz leaves the reference unchanged, so its previous value is kept.
        if (!mrz.raw_mrz.isNullOrEmpty()) {
            Helpers.printLog("leftoverSession MRZ: ${mrz.raw_mrz}")
            leftoverSessionMRZ.element = mrz.raw_mrz
        }
    }

    override fun fail(error: RenrirexError) {
        ProgressView.hideProgress()
    }

    override fun timeout() {
        ProgressView.hideProgress()
    }
}
