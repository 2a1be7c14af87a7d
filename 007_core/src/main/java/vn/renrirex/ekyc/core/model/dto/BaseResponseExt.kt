package vn.renrirex.ekyc.core.model.dto

import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode

fun <T> BaseResponse<T>.unwrap(): T {
    val body = data
    // Even a zero code with null data throws. A code with no matching ordinal becomes UNKNOWN.
    return if (error.code != 0 || body == null) {
        // The error code is matched against the ordinal of the result code
        throw SDKException(
            SDKResultCode.entries.find { it.ordinal == error.code } ?: SDKResultCode.UNKNOWN
        )
    } else {
        body
    }
}
