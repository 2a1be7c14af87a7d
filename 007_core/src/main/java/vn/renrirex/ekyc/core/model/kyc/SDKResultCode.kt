package vn.renrirex.ekyc.core.model.kyc

/**
 * The server's error code is matched against the ordinal, so the order of the entries is the wire
 * mapping and SUCCESS must stay first.
 */
enum class SDKResultCode(val vi: String, val en: String) {
    SUCCESS("Thành công", "Success"),
    UNKNOWN("Lỗi không xác định", "Unknown error"),
    BAD_REQUEST("Yêu cầu không hợp lệ", "Bad request"),
    INVALID_SESSION("Phiên làm việc không hợp lệ", "Invalid session"),
    INVALID_IMAGE("Ảnh không hợp lệ", "Invalid image"),
    CONFIGURATION_NOT_INITIALIZED("Chưa khởi tạo cấu hình", "Configuration not initialized"),
    DEVICE_NOT_SUPPORTED("Thiết bị không được hỗ trợ", "Device not supported"),
    PERMISSION_DENIED("Quyền truy cập bị từ chối", "Permission denied"),
    EMULATOR_DETECTED("Phát hiện máy ảo", "Emulator detected"),
    ROOTED_DEVICE_DETECTED("Phát hiện thiết bị đã root", "Rooted device detected")
}
