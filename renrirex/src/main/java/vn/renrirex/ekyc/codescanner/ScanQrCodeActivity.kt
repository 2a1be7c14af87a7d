/*
 * Runs a CameraX preview that feeds frames to a QRCodeAnalyzer and hands the first decoded code to
 * the SDK's RenrirexQRCodeHandler. On a hit with a bounding box, the analyzer callback stops the
 * camera, draws the detection over the preview, vibrates, stores the raw value in RenrirexSDK.qrCode
 * and logs a success event. The handler then answers through sendError or sendDone. sendError
 * shows a retry dialog that restarts scanning, while sendDone runs the caller's next step and
 * closes the screen. While the screen is resumed, a one-second loop refocuses on the preview
 * centre, and pinch gestures scale the zoom ratio.
 */
package vn.renrirex.ekyc.codescanner

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ScaleGestureDetector
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.cardview.widget.CardView

import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexQRCodeHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.activity.CameraXActivity
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.utils.RENRIREX_LOG_ACTION
import vn.renrirex.ekyc.utils.RENRIREX_LOG_LEVEL
import vn.renrirex.ekyc.utils.LogUtil

class ScanQrCodeActivity : CameraXActivity(R.layout.activity_scan_qr_code) {
    private lateinit var ivPreviewImage: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvGuide1: TextView
    private lateinit var ivGuide: ImageView
    private lateinit var containerView: CardView

    internal lateinit var qrDetectionView: QrDetectionView

    /**
     * Frames whose decoded code has no bounding box fall through the let block and are ignored.
     */
    private var qrCodeAnalyzer = QRCodeAnalyzer({ qrCode, imageProxy ->
        Helpers.printLog("QRCodeAnalyzer ${qrCode.rawValue}")
        qrCode.boundingBox?.let {
            // While the flag is set, later frames return early, so only one detection is shown at
            // a time.
            if (isAnimating) {
                return@QRCodeAnalyzer
            }
            Helpers.printLog("QRCode  ${imageProxy.width} ${imageProxy.height}")
            isAnimating =true
            stopCamera()
            // The frame's width and height are passed so the overlay can map the box from image
            // coordinates onto its own size; the completion callback hides the overlay again.
            qrDetectionView.showDetection(it, imageProxy.width, imageProxy.height,{qrDetectionView.hideDetection()})
            Common.vibratePhone(this)
            // Handing off requires an initialised handler, and that handler must be a
            // RenrirexQRCodeHandler or the cast throws ClassCastException.
            if (RenrirexSDK.isHandlerInitialized()) {
                isAnimating =false

                RenrirexSDK.qrCode = qrCode.rawValue?:""
                Helpers.printLog("Process: ${qrCode.rawValue}")
                (RenrirexSDK.handler as RenrirexQRCodeHandler).process("${qrCode.rawValue}", this)
                LogUtil.logEvent(
                    this,
                    RENRIREX_LOG_LEVEL.INFO,
                    RENRIREX_LOG_ACTION.SCAN_QR_SUCCESS,
                    SCREEN_ID,
                    mapOf("qr_code" to "${qrCode.rawValue}")
                )
            }
        }
    }, { Helpers.printLog("QRCodeAnalyzer onFailure") }, {}, {})

    /**
     * Written and read inside the analyzer callback, which runs on cameraExecutor.
     */
    private var isAnimating = false
    /**
     * Set in onPause so the pending focus loop stops at its next tick; cleared in onResume before
     * the loop restarts.
     */
    private var stopAutoFocus = false


    override fun setupCustomUI() {
        Helpers.printLog("ScanQrCodeActivity setupCustomUI")
        qrDetectionView = findViewById(R.id.qrDetectionView)
        ivGuide = findViewById(R.id.iv_action)
        ivPreviewImage = findViewById(R.id.iv_preview_image)
        ivPreviewImage.isDrawingCacheEnabled = false
        tvTitle = findViewById(R.id.tv_title)
        tvGuide1 = findViewById(R.id.tv_guide)
        // mainColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or setup
        // throws IllegalArgumentException.
        ivGuide.setColorFilter(Color.parseColor(RenrirexSDK.config.mainColor))
        containerView = findViewById(R.id.container_preview)

        tvTitle.apply {
            text = KLPLanguageManager.get(resources.getString(R.string.klp_scan_qr_code))
            setTextColor(Color.parseColor("#FFFFFF"))
        }

        tvGuide1.text = KLPLanguageManager.get(resources.getString(R.string.klp_scan_qr_code_guide))
        Helpers.setColorTintList(findViewById(R.id.iv_close_ekyc), "#FFFFFF")
        tvGuide1.setTextColor(Color.parseColor("#FFFFFF"))

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.BLACK;
        }

    }

    override fun setupAnalyzer(): ImageAnalysis {
        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so a slow decode
        // never works through a backlog of stale frames.
        return ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build().apply {
                setAnalyzer(cameraExecutor, qrCodeAnalyzer)
            }
    }

    override fun onCaptureSuccess(rotationDegree: Int) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun handleZoom() {

        // The detector is built with the scaleGestureDetector listener property declared below;
        // the local val only shadows that name after this line.
        val scaleGestureDetector = ScaleGestureDetector(this, scaleGestureDetector)
        // Posted so the view has been laid out and width and height are no longer zero when the
        // centre point is computed.
        viewFinder.post {
            val centerX = viewFinder.width / 2.0f
            val centerY = viewFinder.height / 2.0f
            val point = viewFinder.meteringPointFactory.createPoint(centerX, centerY)
            val action = FocusMeteringAction.Builder(point).build()
            camera?.cameraControl?.startFocusAndMetering(action)
        }

        // Every touch, including each pinch move, requests centre focus again; returning true
        // consumes the event so the rest of the gesture keeps arriving here.
        viewFinder.setOnTouchListener { _, event ->
            scaleGestureDetector.onTouchEvent(event)

            val centerX = viewFinder.width / 2.0f
            val centerY = viewFinder.height / 2.0f
            val point = viewFinder.meteringPointFactory.createPoint(centerX, centerY)
            val action = FocusMeteringAction.Builder(point).build()
            camera?.cameraControl?.startFocusAndMetering(action)
            return@setOnTouchListener true
        }
    }

    // Refocuses on the preview centre every second until stopAutoFocus is set
    private fun focusOnCenter(){
        if(stopAutoFocus){
            return
        }
        val centerX = viewFinder.width / 2.0f
        val centerY = viewFinder.height / 2.0f
        val point = viewFinder.meteringPointFactory.createPoint(centerX, centerY)
        val action = FocusMeteringAction.Builder(point).build()
        camera?.cameraControl?.startFocusAndMetering(action)
        // Each call schedules the next on the main looper, giving calls at 0 s, 1 s, 2 s and so
        // on, until the flag makes a call return without rescheduling.
        Handler(Looper.getMainLooper()).postDelayed({
            focusOnCenter()
        }, 1000)

    }

    override fun onDestroy() {
        super.onDestroy()
        qrDetectionView.hideDetection()
    }

    override fun onResume() {
        super.onResume()
        stopAutoFocus = false
        focusOnCenter()
    }

    override fun onPause() {
        super.onPause()
        stopAutoFocus = true
        focusOnCenter()
    }

    private val scaleGestureDetector = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // Multiplies the current zoom ratio by the gesture's per-event factor; for example, a
        // ratio of 2.0 with a factor of 1.1 requests 2.2.
        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            camera?.let { camera ->
                camera.cameraInfo?.zoomState?.value?.apply {
                    camera.cameraControl?.setZoomRatio(zoomRatio * scaleGestureDetector.scaleFactor)
                }
                // Returning true while a camera is bound tells the detector the event was handled;
                // without a camera the method returns false.
                return true
            }
            return false
        }
    }

    override fun verifyImage() {}

    override fun onBackBtnClicked() {
        showEndEKYC()
    }

    override fun onInfoBtnClicked() {
    }

    /**
     * Stores the code and any message in RenrirexSDK before showing the dialog; a null message
     * leaves lastError unchanged.
     */
    override fun sendError(code: Int, message: String?) {
        Helpers.printLog("sendError: $message")

        RenrirexSDK.lastErrorCode = code
        message?.apply {
            RenrirexSDK.lastError = this
        }
        Helpers.showDialog(
            this,

            KLPLanguageManager.get(getString(R.string.klp_invalid_qr_code_title)),

            // The generic format error is shown with the localized message instead
            if (message != null && message != "Invalid QR code format") message
            else KLPLanguageManager.get(getString(R.string.klp_invalid_qr_code)),

            R.drawable.klp_invalid_qr_code,
            isCaptureAgain = true,

            ){
            // Retry hides the overlay, restarts the camera and resets the analyzer, so the next
            // code that is scanned is processed afresh.
            qrDetectionView.hideDetection()
            startCamera()
            qrCodeAnalyzer.reset()
        }


    }



    /**
     * nextAction runs before finish, so it executes while this activity is still alive.
     */
    override fun sendDone(nextAction:(() -> Unit)) {
        Helpers.printLog("sendDone: ")
        nextAction()
        finish()
    }
}
