package vn.renrirex.ekyc.core.manager

import vn.renrirex.ekyc.core.detector.Detection
import vn.renrirex.ekyc.core.detector.KLPFaceDetectionListener
import vn.renrirex.ekyc.core.detector.KLPIDCardDetectionListener
import vn.renrirex.ekyc.core.gateway.ApiGateway
import vn.renrirex.ekyc.core.gateway.CaptureGateway
import vn.renrirex.ekyc.core.gateway.ConfirmGateway
import vn.renrirex.ekyc.core.gateway.DefaultGateway
import vn.renrirex.ekyc.core.gateway.LivenessGateway
import vn.renrirex.ekyc.core.gateway.NfcGateway
import vn.renrirex.ekyc.core.gateway.QrScannerGateway
import vn.renrirex.ekyc.core.services.ICameraService

/** The gateways through which the steps reach their screens and the backend. */
interface GatewayManager {
    val defaultGateway: DefaultGateway
    val captureGateway: CaptureGateway
    val nfcGateway: NfcGateway
    val apiGateway: ApiGateway
    val livenessGateway: LivenessGateway
    val qrScannerGateway: QrScannerGateway
    val confirmGateway: ConfirmGateway
    val cameraService: ICameraService
}

/** The detectors a capture screen reports through; null where there is none. */
interface RenrirexDetectionManager {
    val livenessDetection: Detection<KLPFaceDetectionListener>?
    val idCardDetection: Detection<KLPIDCardDetectionListener>?
}
