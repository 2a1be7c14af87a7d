/*
 * Runs a CameraX screen that reads QR codes from analysis frames, marks the found code on screen
 * and hands its text to the SDK's QR handler. Frames go from the use case built in setupAnalyzer
 * into qrCodeAnalyzer, whose callback stops the camera, draws the box on qrDetectionView, vibrates
 * and passes the raw value to RenrirexQRCodeHandler.process with this activity as the target. The
 * handler then answers through sendError or sendDone. The first reshows the camera and resets the
 * analyzer after a dialog, and the second runs the next step and closes. A repeating task keeps
 * focus and metering on the viewfinder center while the screen is resumed.
 */
package vn.renrirex.ekyc.codescanner

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.ScaleGestureDetector
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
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

internal class ScanQrCodeActivity : CameraXActivity(R.layout.activity_scan_qr_code) {
    private lateinit var ivPreviewImage: ImageView
    private lateinit var tvTitle      : TextView
    private lateinit var tvGuide1     : TextView
    private lateinit var ivGuide      : ImageView
    private lateinit var containerView: CardView
    /**
     * Assigned in setupCustomUI, and sendError and onDestroy read it, so neither may run before
     * that setup.
     */
    lateinit var qrDetectionView: QrDetectionView

    private val qrCodeAnalyzer: QRCodeAnalyzer = QRCodeAnalyzer(
        { barCode, image ->
            Helpers.printLog("QRCodeAnalyzer ${barCode.rawValue}")
            // Codes with no bounding box are ignored, and isAnimating turns away frames that
            // arrive while a detection is being handled.
            if (barCode.boundingBox != null && !isAnimating) {
                Helpers.printLog("QRCode  ${image.width} ${image.height}")
                isAnimating = true
                stopCamera()
                qrDetectionView.showDetection(barCode.boundingBox!!, image.width, image.height) { }
                Common.vibratePhone(this@ScanQrCodeActivity)

                if (RenrirexSDK.isHandlerInitialized()){
                    // The flag is cleared before processing, so after this point a second read is
                    // blocked only by the stopped camera.
                    isAnimating = false
                    // A null raw value is stored, processed and sent in the log event as an
                    // empty string.
                    RenrirexSDK.rawQRCodeScanned = barCode.rawValue ?: ""
                    Helpers.printLog("Process: ${barCode.rawValue}")
                    (RenrirexSDK.handler as RenrirexQRCodeHandler).process(barCode.rawValue ?: "", this)
                    LogUtil.logEvent(
                        this,
                        RENRIREX_LOG_LEVEL.INFO,
                        RENRIREX_LOG_ACTION.SCAN_QR_SUCCESS,
                        SCREEN_ID,
                        mapOf("qr_code" to (barCode.rawValue ?: ""))
                    )
                }
            }
        },
        { }, { }, { }
    )


    private var isAnimating = false
    private var stopAutoFocus = false
    /**
     * Reschedules itself on the main looper every 1000 ms. The loop ends when a call finds
     * stopAutoFocus set.
     */
    private fun focusOnCenter() {
        if (stopAutoFocus) return
        // The point is in view pixels, so a 1080 by 1920 view gives the point (540, 960).
        val centerX = viewFinder.width / 2f
        val centerY = viewFinder.height / 2f
        val factory = viewFinder.meteringPointFactory
        val centerPoint = factory.createPoint(centerX, centerY)
        val action = FocusMeteringAction.Builder(centerPoint).build()
        camera?.cameraControl?.startFocusAndMetering(action)
        Handler(Looper.getMainLooper()).postDelayed({focusOnCenter()}, 1000)
    }

    override fun setupCustomUI() {
        Helpers.printLog("ScanQrCodeActivity setupCustomUI")
        qrDetectionView = findViewById(R.id.qrDetectionView)
        ivGuide = findViewById(R.id.iv_action)
        ivPreviewImage = findViewById(R.id.iv_preview_image)
        ivPreviewImage.isDrawingCacheEnabled = false

        tvTitle = findViewById(R.id.tv_title)
        tvGuide1 = findViewById(R.id.tv_guide)
        //set color for ivGuide
        ivGuide.setColorFilter(Color.parseColor(RenrirexSDK.config.mainColor))
        containerView = findViewById(R.id.container_preview)
        tvTitle.text = KLPLanguageManager.get(resources.getString(R.string.klp_scan_qr_code))
        tvTitle.setTextColor(Color.parseColor("#FFFFFF"))
        tvGuide1.text = KLPLanguageManager.get(resources.getString(R.string.klp_scan_qr_code_guide))
        Helpers.setColorTintList(findViewById(R.id.iv_close_ekyc), "#FFFFFF")
        tvGuide1.setTextColor(Color.parseColor("#FFFFFF"))
        // The status bar color set on the next line only takes effect when this flag is on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
    }

    override fun onCaptureSuccess(rotationDegree: Int) {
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

    @SuppressLint("ClickableViewAccessibility")
    override fun handleZoom() {
        // This local detector wraps the scaleGestureDetector listener field below and shadows its
        // name inside this method.
        val scaleGestureDetector = ScaleGestureDetector(this, scaleGestureDetector)
        // Posting waits until the view is laid out, so its width and height are not zero when the
        // center is computed.
        viewFinder.post {
            val centerX = viewFinder.width / 2f
            val centerY = viewFinder.height / 2f
            val factory = viewFinder.meteringPointFactory
            val centerPoint = factory.createPoint(centerX, centerY)
            val action = FocusMeteringAction.Builder(centerPoint).build()
            camera?.cameraControl?.startFocusAndMetering(action)
        }
        // Every touch goes to the pinch detector and then refocuses on the center, and returning
        // true consumes the event.
        viewFinder.setOnTouchListener { _, event ->
            scaleGestureDetector.onTouchEvent(event)
            val centerX = viewFinder.width / 2f
            val centerY = viewFinder.height / 2f
            val factory = viewFinder.meteringPointFactory
            val centerPoint = factory.createPoint(centerX, centerY)
            val action = FocusMeteringAction.Builder(centerPoint).build()
            camera?.cameraControl?.startFocusAndMetering(action)
            return@setOnTouchListener true
        }
    }

    /**
     * KEEP_ONLY_LATEST drops stale frames while the analyzer is busy. The target size is 1800 by
     * 3200, falling back to the closest larger size and then the closest smaller one.
     */
    override fun setupAnalyzer(): ImageAnalysis {
        return ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionStrategy(
                        ResolutionStrategy(
                            Size(1800, 3200),
                            ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                    ).build()
            )
            .build()
            .also { imageAnalysis ->
                // Handle the analyzed frames
                imageAnalysis.setAnalyzer(cameraExecutor, qrCodeAnalyzer)
            }
    }

    private val scaleGestureDetector = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            camera?.let {
                // When no zoom state is known yet, the gesture is consumed without zooming. For
                // example, a ratio of 2.0 and a scale factor of 1.1 ask for a ratio of 2.2.
                val currentZoomRatio = it.cameraInfo.zoomState.value?.zoomRatio ?: return true
                val delta = detector.scaleFactor
                it.cameraControl.setZoomRatio(currentZoomRatio * delta)
                return true
            }
            // Returning false lets the detector keep accumulating the scale until a camera is
            // available.
            return false
        }
    }

    override fun verifyImage() = Unit

    override fun onBackBtnClicked() {
        showEndEKYC()
    }

    override fun onInfoBtnClicked() {

    }

    override fun sendError(message: String?) {
        Helpers.printLog("sendError: $message")
        val title = KLPLanguageManager.get(resources.getString(R.string.klp_invalid_qr_code_title))
        // Only null or this exact text is replaced by the localized invalid-code message. Any
        // other message is shown as given.
        val content = if (message == null || message == "Invalid QR code format") {
            KLPLanguageManager.get(resources.getString(R.string.klp_invalid_qr_code))
        } else {
            message
        }
        // On dismissal, the overlay is cleared, the camera restarts and the analyzer is reset, so
        // the next frames can produce a new detection.
        Helpers.showDialog(this, title, content, R.drawable.klp_invalid_qr_code, true) {
            qrDetectionView.hideDetection()
            startCamera()
            qrCodeAnalyzer.reset()
        }
    }

    /**
     * nextAction runs before finish, while the activity is still alive.
     */
    override fun sendDone(nextAction: () -> Unit) {
        Helpers.printLog("sendDone: ")
        nextAction()
        this.finish()
    }

    override fun sendExpired() {
        super.sendExpired()
    }

    override fun onDestroy() {
        super.onDestroy()
        qrDetectionView.hideDetection()
    }
}
