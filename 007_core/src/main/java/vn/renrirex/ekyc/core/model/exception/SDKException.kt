/*
 * An exception that carries a result code; its message defaults to the code's English text.
 */
package vn.renrirex.ekyc.core.model.exception

import vn.renrirex.ekyc.core.model.kyc.SDKResultCode

/** Serializable through Throwable, so it travels in an Intent extra. */
class SDKException(val code: SDKResultCode, message: String = code.en) : Exception(message) {

    /**
     * Each getter builds a new exception on every read, so each throw gets its own stack trace.
     */
    companion object {
        val BAD_REQUEST get() = SDKException(SDKResultCode.BAD_REQUEST)
        val CONFIGURATION_NOT_INITIALIZED get() = SDKException(SDKResultCode.CONFIGURATION_NOT_INITIALIZED)
        val DEVICE_NOT_SUPPORTED get() = SDKException(SDKResultCode.DEVICE_NOT_SUPPORTED)
        val PERMISSION_DENIED get() = SDKException(SDKResultCode.PERMISSION_DENIED)
        val EMULATOR_DETECTED get() = SDKException(SDKResultCode.EMULATOR_DETECTED)
        val ROOTED_DEVICE_DETECTED get() = SDKException(SDKResultCode.ROOTED_DEVICE_DETECTED)
    }
}
