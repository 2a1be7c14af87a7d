/*
 * Shows one progress dialog at a time through static state in a companion object, so any caller
 * can show or hide it without holding a reference. showProgress replaces the current dialog, first
 * dismissing one owned by a different context, and records when it was shown. hideProgress then
 * dismisses it either at once or after the rest of a one-second minimum. The showing flag is
 * cleared by hideProgress and by the dialog's dismiss listener, which also fires when the user
 * cancels it.
 */
package vn.renrirex.ekyc.capture.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Window
import vn.renrirex.ekyc.capture.R
import vn.renrirex.ekyc.common.utils.Log

class IndicatorProgressView {
    companion object {
        private var sDialog: Dialog? =  null;
        private var startTime: Long = 0;
        private var showing: Boolean = false;
        private  var currentContext: Context? = null;
        fun showProgress(context: Context) {
            try {
                // A dialog tied to another context is dismissed outright, without the one-second
                // minimum.
                if (currentContext != context) {
                    sDialog?.dismiss();
                    sDialog = null;
                    currentContext = context;
                }
                else {
                    // For the same context, a visible dialog goes through hideProgress, so it may
                    // stay up briefly under the new one.
                    if (showing)
                    {
                        Log.v ("ProgressView", "One instance is showing...");
                        hideProgress();
                    }
                }
                // This start time feeds the elapsed-time check in hideProgress.
                startTime = System.currentTimeMillis();
                showing = true;
                sDialog =  Dialog(context);
                sDialog?.setOnDismissListener {
                    showing = false;
                }
                sDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sDialog?.setContentView(R.layout.animation_progress);
                sDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                // A cancelable dialog closes on back press, and the dismiss listener then resets
                // showing.
                sDialog?.setCancelable(true);
                sDialog?.show();
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Keeps the progress visible for at least one second unless forceClose is set
        fun hideProgress(forceClose: Boolean = false) {
            try {
                showing = false
                if (sDialog != null && sDialog!!.isShowing) {
                    val elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime < 1000 && !forceClose) {
                        // For example, a hide 300 ms after showing dismisses 700 ms later. The
                        // dialog shown now is the one dismissed, even if another is shown meanwhile.
                        val dialog = sDialog;
                        Handler().postDelayed({
                            dialog?.dismiss();
                            // The shared state is cleared only if no newer dialog has replaced
                            // this one.
                            if (sDialog == dialog) { sDialog = null; currentContext = null; }
                        }, 1000 - elapsedTime);
                    } else {
                        sDialog?.dismiss();
                        sDialog = null;
                        currentContext = null;
                    }
                }
            }
            catch (e: Exception) {
                Log.v ("Ignore hide progress exception");
            }
        }
    }
}
