package vn.renrirex.ekyc.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.model.kyc.SDKStep

/**
 * What a host app sets for a run: the backend, the steps in their order, the language and the
 * colours of the screens.
 */
data class RenrirexSDKConfig(
    val baseURL: String,
    val sdkSteps: List<SDKStep>,
    val language: String = "vi",
    val customer: String? = null,
    val sdkType: String = KLPConstant.SDKType.EKYC_MOBILE.type,
    val sdkUI: SDKUI = SDKUI(),
    val sdkUX: String? = null,
) {
    val isSDKStepsConfigured: Boolean
        get() = sdkSteps.isNotEmpty()
}

/** Colours of the screens, as "#RRGGBB" or "#AARRGGBB". */
@Parcelize
data class SDKUI(
    val backgroundColor: String = "#FFFFFF",
    val mainColor: String = "#1565C0",
    val btnTextColor: String = "#FFFFFF",
    val textColor: String = "#212121",
    val promptBackgroundColor: String = "#FFFFFF",
    val promptTextColor: String = "#212121",
    val primaryButtonBackgroundColor: String = "#1565C0",
    val primaryButtonTextColor: String = "#FFFFFF",
    val secondaryButtonBackgroundColor: String = "#E0E0E0",
    val secondaryButtonTextColor: String = "#212121",
) : Parcelable
