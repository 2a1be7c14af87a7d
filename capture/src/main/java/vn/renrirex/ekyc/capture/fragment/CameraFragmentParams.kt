/*
 * Gathers the buttons, labels, images and camera frame of a capture screen into one value, so each
 * screen can hand its own layout's views to shared camera code.
 */
package vn.renrirex.ekyc.capture.fragment

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

data class CameraFragmentParams(
        val btnRetry: Button,
        val btnNext: Button,
        val btnCapture: ImageButton,
        val tvError: TextView,
        val tvInstruction: TextView,
        val tvGuide: TextView,
        val ivPreview: ImageView,
        val ivCardInMask: ImageView,
        val viewFinder: FrameLayout,
        val ivCloseEKYC: ImageView,
        val ivPreviewImage: ImageView
)
