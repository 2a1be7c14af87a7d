/*
 * Runs a TensorFlow Lite detector on camera frames to find a card and its corners, and reports
 * whether the card is framed well enough to capture. Each frame is scaled to the model input,
 * normalized, and run under a lock. The output tensor is decoded into boxes, filtered by score,
 * and thinned by non-max suppression. The boxes are then judged by onDetect, which hands a centre
 * point to the shared CaptureStateTracker or resets it. Construction loads the labels and model at
 * once, and detect does nothing until model setup has succeeded.
 */
package vn.renrirex.ekyc.capturesdk.tflite

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.SystemClock
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.max
import kotlin.math.min
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegateFactory
import org.tensorflow.lite.support.common.ops.CastOp
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import vn.renrirex.ekyc.managers.KLPCardModelManager
import vn.renrirex.ekyc.utils.Helpers

/**
 * The init block runs at construction, so onSetupModelComplete fires on the constructing thread
 * before the constructor returns, with false if KLPCardModelManager.model is null or interpreter
 * setup throws.
 */
class KLPDetector(
        private val activity: Activity,
        private val modelName: String,
        labelPath: String,
        var isAutoCaptureOn: Boolean = true,
        private val onImageListener: OnImageDetectedListener,
        private val config: DetectorConfig = DetectorConfig()
) : KLPDetectorListener {
    /**
     * Line n of the label asset is the name for class id n, so it needs at least numChannels - 4
     * lines.
     */
    private val labels = mutableListOf<String>()
    private var interpreter: Interpreter? = null
    /**
     * Stay 0 until initializeModel reads the input tensor shape, and are used as the resize target
     * for every frame.
     */
    private var tensorWidth = 0
    private var tensorHeight = 0
    private var numChannels = 0
    /**
     * From the output shape [1, numChannels, numElements]: numChannels is 4 box values plus one
     * score per class, and numElements is the number of candidate boxes.
     */
    private var numElements = 0
    /**
     * Gates detect, getCurrentBoundingBoxes and onDetect so they never run against a missing
     * interpreter or unsized buffers.
     */
    private var isModelInitialized = false
    /**
     * Reused by detect on every frame, and getCurrentBoundingBoxes builds its own instead.
     */
    private val tensorImage = TensorImage(DataType.FLOAT32)
    private var outputBuffer: TensorBuffer? = null
    /**
     * Each pixel value becomes (value - inputMean) / inputStd before it is cast to FLOAT32 for the
     * interpreter.
     */
    private val imageProcessor = ImageProcessor.Builder()
        .add(NormalizeOp(config.inputMean, config.inputStd))
        .add(CastOp(DataType.FLOAT32))
        .build()
    private val stateTracker: CaptureStateTracker = CaptureStateTracker(config)
    private val interpreterLock = Any()

    private fun loadLabels(path: String) {
        try {
            activity.assets.open(path).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    reader.lineSequence().forEach { labels.add(it) }
                }
            }
        } catch (e: IOException) {
            // A read failure is only printed, leaving labels with whatever lines were read before
            // it.
            e.printStackTrace()
        }
    }

    private fun initializeModel() {
        val model = KLPCardModelManager.model
        if (model == null) {
            onImageListener.onSetupModelComplete(false)
            return
        }
        try {
            val options: Interpreter.Options = Interpreter.Options()
            options.addDelegateFactory(GpuDelegateFactory())
            options.setNumThreads(config.numThreads)
            // The first attempt adds a GPU delegate, and any exception falls back to an
            // interpreter with default options.
            interpreter =
                    try {
                        Interpreter(model, options)
                    } catch (e: Exception) {
                        // Fall back to the default options when the GPU delegate can't be used
                        Interpreter(model)
                    }
            val inputShape = interpreter?.getInputTensor(0)?.shape()
            inputShape?.let {
                // Input is either [1, 3, w, h] (channels first) or [1, w, h, 3]
                tensorWidth = it[1]
                // A value of 3 in slot 1 means channels come first, so width and height move to
                // slots 2 and 3.
                if (tensorWidth == 3) {
                    tensorWidth = it[2]
                    tensorHeight = it[3]
                } else {
                    tensorHeight = it[2]
                }
            }
            val outputShape = interpreter?.getOutputTensor(0)?.shape()
            outputShape?.let {
                numChannels = it[1]
                numElements = it[2]
            }
            // Allocated once and overwritten by each detect call, so its contents are valid only
            // until the next run.
            outputBuffer =
                    TensorBuffer.createFixedSize(
                            intArrayOf(1, numChannels, numElements),
                            DataType.FLOAT32
                    )
            isModelInitialized = true
            onImageListener.onSetupModelComplete(true)
        } catch (e: Exception) {
            Helpers.printLog("Error initializing interpreter: ${e.message}")
            onImageListener.onSetupModelComplete(false)
        }
    }

    /**
     * Reads the output channel-major: value c of candidate i is at c * numElements + i. For
     * example, with numElements = 8400, the score for class 1 of candidate 5 is at 5 + 8400 * 5 =
     * 42005. Returns null rather than an empty list when no candidate qualifies.
     */
    private fun parseOutput(data: FloatArray): List<BoundingBox>? {
        val boxes = mutableListOf<BoundingBox>()
        for (i in 0 until numElements) {
            // Starting at the threshold means a class is picked only if its score is strictly
            // above it, and the highest such score wins.
            var maxClassConf = config.confidenceThreshold
            var classId = -1
            var idx = i + numElements * 4
            for (j in 4 until numChannels) {
                if (data[idx] > maxClassConf) {
                    maxClassConf = data[idx]
                    classId = j - 4
                }
                idx += numElements
            }
            if (classId >= 0) {
                val x = data[i]
                val y = data[i + numElements]
                val w = data[i + numElements * 2]
                val h = data[i + numElements * 3]
                // Converts the centre, width and height into corner coordinates, which are
                // normalized to the 0..1 frame.
                val x1 = x - w / 2f
                val y1 = y - h / 2f
                val x2 = x + w / 2f
                val y2 = y + h / 2f
                // Any box that reaches past the frame edge on any side is dropped, not clipped.
                if (x1 in 0f..1f && y1 in 0f..1f && x2 in 0f..1f && y2 in 0f..1f) {
                    boxes.add(
                        BoundingBox(
                            x1 = x1,
                            y1 = y1,
                            x2 = x2,
                            y2 = y2,
                            x = x,
                            y = y,
                            w = w,
                            h = h,
                            cnf = maxClassConf,
                            cls = classId,
                            clsName = labels[classId]
                        )
                    )
                }
            }
        }
        if (boxes.isEmpty()) return null
        return applyNMS(boxes)
    }

    /**
     * Greedy suppression: it keeps the highest-confidence box, drops every remaining box that
     * overlaps it by more than iouThreshold, and repeats. Classes are not considered, so a card
     * box can remove a corner box that overlaps it enough.
     */
    private fun applyNMS(boxes: List<BoundingBox>): MutableList<BoundingBox> {
        val sortedBoxes = boxes.sortedByDescending { it.cnf }.toMutableList()
        val selectedBoxes = mutableListOf<BoundingBox>()
        while (sortedBoxes.isNotEmpty()) {
            val first = sortedBoxes.removeAt(0)
            selectedBoxes.add(first)
            sortedBoxes.removeAll { iou(first, it) > config.iouThreshold }
        }
        return selectedBoxes
    }

    /**
     * Boxes spanning x 0..0.4 and 0.2..0.6, both with y 0..0.4, intersect in 0.2 * 0.4 = 0.08.
     * Their union is 0.16 + 0.16 - 0.08 = 0.24, which gives an IoU of about 0.33.
     */
    private fun iou(b1: BoundingBox, b2: BoundingBox): Float {
        val x1 = max(b1.x1, b2.x1)
        val y1 = max(b1.y1, b2.y1)
        val x2 = min(b1.x2, b2.x2)
        val y2 = min(b1.y2, b2.y2)
        val intersection = max(0f, x2 - x1) * max(0f, y2 - y1)
        val union = b1.w * b1.h + b2.w * b2.h - intersection
        return intersection / union
    }

    /**
     * Closes the old interpreter before a new one is built, and clears the tracker so no capture
     * progress carries over.
     */
    fun restart() {
        close()
        stateTracker.reset()
        isModelInitialized = false
        initializeModel()
    }

    fun close() {
        try {
            synchronized(interpreterLock) { interpreter?.close() }
        } catch (ex: Exception) {}
    }

    /**
     * The whole pipeline runs even when auto-capture is off. If the model is not ready,
     * doneProcessed is still called so the caller's frame loop keeps going.
     */
    @Synchronized
    fun detect(frame: Bitmap, doneProcessed: () -> Unit) {
        if (!isModelInitialized) {
            doneProcessed()
            return
        }
        val startTime = SystemClock.uptimeMillis()
        // Scales without keeping the aspect ratio, so box coordinates are relative to the
        // stretched frame.
        val resizedBitmap = Bitmap.createScaledBitmap(frame, tensorWidth, tensorHeight, false)
        tensorImage.load(resizedBitmap)
        val processedImage = imageProcessor.process(tensorImage)
        try {
            // Lock: Giữ tính bất biến của Interpreter
            synchronized(interpreterLock) {
                interpreter?.run(processedImage.buffer, outputBuffer?.buffer)
            }
            val outputArray = outputBuffer?.floatArray
            if (outputArray != null) {
                val boundingBoxes = parseOutput(outputArray)
                val inferenceTime = SystemClock.uptimeMillis() - startTime
                if (boundingBoxes.isNullOrEmpty()) {
                    onEmptyDetect()
                } else {
                    onDetect(
                            resizedBitmap.width,
                            resizedBitmap.height,
                            boundingBoxes,
                            inferenceTime,
                            doneProcessed
                    )
                }
            }
        } catch (e: Exception) {
            Helpers.printLog("Error running interpreter: ${e.message}")
        } finally {
            // The scaled bitmap is recycled only after onDetect has returned, so listeners must
            // not keep it.
            resizedBitmap.recycle()
            doneProcessed()
        }
    }

    /**
     * Runs one inference with its own input and output buffers, so the shared tensorImage and
     * outputBuffer used by detect are left untouched. It keeps only corner boxes above
     * cornerConfidence. It returns them only when exactly four remain, and returns null otherwise,
     * including on error.
     */
    @Synchronized
    fun getCurrentBoundingBoxes(frame: Bitmap): List<BoundingBox>? {
        if (!isModelInitialized) return null
        return try {
            val resizedBitmap = Bitmap.createScaledBitmap(frame, tensorWidth, tensorHeight, false)

            // Khởi tạo mới Tensor riêng biệt hoàn toàn, tách rời khỏi vòng lặp detect()
            val localTensorImage = TensorImage(DataType.FLOAT32)
            localTensorImage.load(resizedBitmap)

            val localProcessedImage = imageProcessor.process(localTensorImage)

            // Khởi tạo Buffer đầu ra cục bộ, không dùng chung outputBuffer toàn cục
            val localOutputBuffer =
                    TensorBuffer.createFixedSize(
                            intArrayOf(1, numChannels, numElements),
                            DataType.FLOAT32
                    )

            synchronized(interpreterLock) {
                interpreter?.run(localProcessedImage.buffer, localOutputBuffer.buffer)
            }

            // Sử dụng trực tiếp floatArray trả về từ localOutputBuffer
            val outputArray = localOutputBuffer.floatArray
            val allBoxes = parseOutput(outputArray)
            allBoxes?.filter { it.clsName == "corner" && it.cnf > config.cornerConfidence }
                    ?: emptyList<BoundingBox>()
        } catch (e: Exception) {
            Helpers.printLog("Error in getCurrentBoundingBoxes: ${e.message}")
            null
        }.takeIf { it?.size == 4 }
    }

    override fun onEmptyDetect() {
        onImageListener.onImageNotDetected()
    }

    /**
     * Sorts the surviving boxes into card and corner lists. It then requires exactly one card with
     * four or five corners, all lying between the vertical margins.
     */
    override fun onDetect(
            frameWidth: Int,
            frameHeight: Int,
            boundingBoxes: List<BoundingBox>,
            inferenceTime: Long,
            doneProcessed: () -> Unit
    ) {
        if (!isModelInitialized) return
        // Calculate frame area threshold (75% of width for scaling)
        val distanceThreshold = (frameHeight - frameWidth * 0.75f) / 2f / frameHeight.toFloat()
        val allowedRegion = Pair(distanceThreshold, 1 - distanceThreshold)
        val cardBoxes = mutableListOf<BoundingBox>()
        val cornerBoxes = mutableListOf<BoundingBox>()
        val minCoord = PointF(Float.MAX_VALUE, Float.MAX_VALUE)
        // The min/max bounds cover both card and corner boxes that pass their confidence
        // thresholds.
        val maxCoord = PointF(Float.MIN_VALUE, Float.MIN_VALUE)

        // Filter the boxes
        boundingBoxes.forEach {
            // Check confidence thresholds
            if (it.cnf < if (it.clsName == "card") config.cardConfidence else config.cornerConfidence)
                    // Card boxes are held to cardConfidence and every other class to
                    // cornerConfidence. Boxes that fail are left out of both lists and the bounds.
                    return@forEach

            // Update min and max coordinates
            if (it.clsName == "card") cardBoxes.add(it) else cornerBoxes.add(it)
            minCoord.x = min(minCoord.x, it.x1)
            minCoord.y = min(minCoord.y, it.y1)
            maxCoord.x = max(maxCoord.x, it.x2)
            maxCoord.y = max(maxCoord.y, it.y2)
        }

        // Case: 1 card => may be has 4 or 5 corners
        if (cardBoxes.size == 1 && cornerBoxes.size in 4..5) {
            // Check if corners are within the allowed frame region
            val isFullDetected =
                    minCoord.y > allowedRegion.first && maxCoord.y < allowedRegion.second

            // Only the vertical extent is checked against the margins, and the horizontal extent
            // is not limited here.
            if (isFullDetected) {
                // Calculate the center of the card
                val centerX = (minCoord.x + maxCoord.x) / 2
                val centerY = (minCoord.y + maxCoord.y) / 2
                // The centre point is carried as a zero-size box with confidence 1, tagged with
                // the card's class, for the tracker to follow.
                val centerBox =
                        BoundingBox(
                                centerX,
                                centerY,
                                centerX,
                                centerY,
                                centerX,
                                centerY,
                                0f,
                                0f,
                                1.0f,
                                cardBoxes[0].cls,
                                cardBoxes[0].clsName
                        )
                Helpers.printLog("corner[0] ${cornerBoxes[0]} \n centerBox $centerBox")
                stateTracker.handle(centerBox, isAutoCaptureOn, onImageListener)
            } else {
                // Any failed check resets the tracker, so capture progress needs consecutive
                // qualifying frames. A status is sent only when a card was seen.
                stateTracker.reset()
                if (cardBoxes.isNotEmpty()) {
                    onImageListener.onImageProcessing(CardDetectStatus.CORNER_NOT_REVEALED)
                }
            }
        } else {
            stateTracker.reset()
            if (cardBoxes.isNotEmpty()) {
                onImageListener.onImageProcessing(CardDetectStatus.OUT_OF_MASK)
            }
        }
    }

    /**
     * Labels load before the model so they are ready before any output is parsed.
     */
    init {
        loadLabels(labelPath)
        initializeModel()
    }
}
