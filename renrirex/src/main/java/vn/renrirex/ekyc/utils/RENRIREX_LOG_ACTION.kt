/*
 * Fixed set of loggable actions: taps, screen entry and exit, app background changes, device
 * checks, session expiry, and capture, liveness, passport, NFC and MRZ outcomes.
 */
package vn.renrirex.ekyc.utils

/**
 * Actions reported through [RenrirexLogger].
 */
enum class RENRIREX_LOG_ACTION {
    /**
     * Answers to the exit confirmation prompt.
     */
    EXIT_TAP_YES,
    EXIT_TAP_NO,
    TAP_GUIDE,
    TAP_CAPTURE,
    TAP_CONTINUE,
    TAP_RETRY,
    GUIDE_TAP_CLOSE,
    TAP_EXIT,
    ENTER_SCREEN,
    EXIT_SCREEN,
    SDK_IN_BACKGROUND,
    SDK_IN_FOREGROUND,
    EMULATOR_DETECTED,
    VIRTUAL_CAMERA_DETECTED,
    SESSION_EXPIRED,
    SESSION_EXPIRED_TAP_RETRY,
    SESSION_EXPIRED_TAP_GIVE_UP,
    TAP_SKIP,
    EKYC_COMPLETE,
    EKYC_LEAVE,
    EKYC_EXPIRED,
    CAPTURE_AUTO_OFF,
    CAPTURE_AUTO_ON,
    CAPTURE_AUTO_SUCCESS,
    CAPTURE_FAIL,
    CAPTURE_ERROR,
    CAPTURE_SUCCESS,
    SCAN_QR_SUCCESS,

    /**
     * Face liveness stages, from start through capture to success, interruption, failure, error or
     * timeout.
     */
    LIVENESS_START,
    LIVENESS_CAPTURE_SUCCESS,
    LIVENESS_INTERRUPTED,
    LIVENESS_SUCCESS,
    LIVENESS_FAIL,
    LIVENESS_ERROR,
    LIVENESS_TIMEOUT,

    /**
     * Ordinals follow declaration order, so inserting a constant here shifts every later ordinal.
     */
    PASSPORT_TAP_UPLOAD,
    PASSPORT_UPLOAD_CANCEL,
    PASSPORT_UPLOAD_FAIL,
    PASSPORT_SUCCESS,
    PASSPORT_FAIL,
    PASSPORT_ERROR,
    PASSPORT_UPLOAD_SUCCESS,
    CAMERA_ERROR,
    PERMISSION_GRANTED,
    PERMISSION_DECLINED,

    /**
     * NFC chip reading stages plus taps on the card, cancel and card-location prompts.
     */
    NFC_START,
    NFC_SUCCESS,
    NFC_FAIL,
    NFC_TIMEOUT,
    NFC_ERROR,
    NFC_TAP_CANCEL,
    NFC_START_LISTEN,
    NFC_TAP_LOCATION,
    NFC_LOCATION_TAP_CLOSE,
    NFC_TAP_CARD,
    NFC_TAP_FAIL,
    NFC_TAP_SUCCESS,

    MRZ_SUCCESS,
    MRZ_FAIL,
    MRZ_TAP_CANCEL,
    TAP_SCAN_NFC,
    GET_DEVICE_INFO,
}
