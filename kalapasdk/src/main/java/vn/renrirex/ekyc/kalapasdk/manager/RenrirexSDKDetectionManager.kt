package vn.renrirex.ekyc.kalapasdk.manager

import android.content.Context
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.manager.RenrirexDetectionManager

/**
 * The default `RenrirexSDKDetectionManager` for KLP SDK.
 *
 * No detection system is created by this manager; both detections are always null.
 *
 * @property livenessDetectorListener the liveness detector listener, never set
 * @property idCardDetectorListener the id card detector listener, never set
 */
class RenrirexSDKDetectionManager(
    context: Context
) : RenrirexDetectionManager {

    /**
     * Typed as Nothing?, so null is the only value these properties can hold; callers must handle a
     * null detection.
     */
    override val livenessDetection: Nothing? = null
    override val idCardDetection: Nothing? = null

    /**
     * Private with no assignment in this class, so both listeners stay null for the life of the
     * manager.
     */
    private var livenessDetectorListener: KLPFaceDetectionListener? = null
    private var idCardDetectorListener: KLPIDCardDetectionListener? = null
}
