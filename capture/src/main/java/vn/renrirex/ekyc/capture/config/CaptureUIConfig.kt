/*
 * Parcelable description of one SDK step's capture UI, holding its icon and title resource ids and
 * a lensFacing value, so it can travel in Bundles.
 */
package vn.renrirex.ekyc.capture.config

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import vn.renrirex.ekyc.core.model.kyc.SDKStep

@Parcelize
data class CaptureUIConfig(
    val step: SDKStep,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val lensFacing: Int
): Parcelable
