/*
 * Maps device-property keys to the lowercase names used as keys in the device metadata sent with
 * language requests.
 */
package vn.renrirex.ekyc.common.config

/**
 * lowercaseName is the key that is sent. It is set explicitly, so renaming a constant doesn't
 * change what is sent.
 */
enum class RenrirexHardwareAwareness(val lowercaseName: String) {
    VIRTUAL_CAMERA("virtual_camera"),
    FINGERPRINT("fingerprint"),
    MODEL("model"),
    BOARD("board"),
    MANUFACTURER("manufacturer"),
    HOST("host"),
    BRAND("brand"),
    PRODUCT("product"),
    HARDWARE("hardware"),
    DEVICE_ID("device_id"),
    VERSION_RELEASE("version_release"),
    VERSION_OS("version_os"),
    VERSION_SDK("version_sdk"),
    DISPLAY("display"),
    CAMERA_CHARACTERISTICS("camera_characteristic"),
    UUID("uuid");
}
