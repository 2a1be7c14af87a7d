/*
 * Shows a simple step screen laid out by FragmentSampleBinding through BaseFragment. new() stores
 * a text under "txt", setupViews copies it into tvStep, and setupActions wires the three buttons.
 */
package vn.renrirex.ekyc.capture.fragment

import androidx.core.os.bundleOf
import vn.renrirex.ekyc.capture.databinding.FragmentSampleBinding
import vn.renrirex.ekyc.core.gateway.action.UserAction

class SampleFragment : BaseFragment<FragmentSampleBinding>(FragmentSampleBinding::inflate) {

    companion object {
        fun new(text: String): SampleFragment {
            return SampleFragment().apply {
                arguments = bundleOf("txt" to text)
            }
        }
    }

    override fun setupViews() {
        // If there is no argument bundle or no "txt" key, this gives null and tvStep keeps its
        // layout text.
        val string = arguments?.getString("txt")
        string?.let {
            binding.tvStep.text = it
        }
    }

    override fun setupActions() {
        with(binding) {
            // Next and Retry only report the choice to stepGateway; Close asks through
            // onNavigateBack (the exit dialog) instead.
            btnNext.setOnClickListener {
                stepGateway.emitAction(UserAction.Confirm)
            }
            btnRetry.setOnClickListener {
                stepGateway.emitAction(UserAction.Retry)
            }
            btnClose.setOnClickListener {
                onNavigateBack()
            }
        }
    }
}
