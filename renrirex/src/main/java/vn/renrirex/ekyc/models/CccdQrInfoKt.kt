/*
 * Turns a pipe-separated citizen-card QR string into a CccdQrInfo, returning null on any mismatch.
 * A single whole-string regex match checks digit counts and field order, and its named groups then
 * fill the constructor.
 */
@file:JvmName("CccdQrInfoKt")

package vn.renrirex.ekyc.models

/** Regex used to split the Citizen-Card QR into its logical parts.
 *
 *  Format:
 *  `cccd|cmnd|name|dob|gender|address|expiry`
 *             (optionally followed by four more `|`-separated fields that are ignored)
 *
 *  • cccd  : 12 digits
 *  • cmnd  : 9 digits  (may be empty)
 *  • name  : anything except the pipe char
 *  • dob   : 8 digits
 *  • gender: any non‑pipe chars
 *  • addr  : any non‑pipe chars
 *  • exp   : 8 digits
 */
private val CCCD_QR_REGEX: Regex = Regex("""^(?<cccd>\d{12})\|(?<cmnd>\d{9})?\|(?<name>[^|]+)\|(?<dob>\d{8})\|(?<gender>[^|]+)\|(?<address>[^|]+)\|(?<expiry>\d{8})(?:\|[^|]*\|[^|]*\|[^|]*\|[^|]*)?$""")

/** Parses the raw QR string emitted by a Vietnamese *Citizen* card.
 *  Returns `null` when the string does not conform to the expected format.
 *
 *  – Four additional `|`‑separated tail fields are accepted and ignored.
 *  – The CMND field may be absent or blank; it will be set to `null`.
 */
fun parseCccdQr(raw: String): CccdQrInfo? {
    // matchEntire needs the whole string to match, so extra text, a fifth tail field or a 10-digit
    // cmnd gives null; "123456789012||An|01011990|Nam|HN|01012030" matches with cmnd absent.
    val match = CCCD_QR_REGEX.matchEntire(raw) ?: return null

    val g = match.groups
    return CccdQrInfo(
        cccd = g["cccd"]?.value ?: return null,
        cmnd = g["cmnd"]?.value?.ifBlank { null },
        name = g["name"]?.value ?: return null,
        dob = g["dob"]?.value ?: return null,
        gender = g["gender"]?.value ?: return null,
        address = g["address"]?.value ?: return null,
        expiry = g["expiry"]?.value ?: return null,
    )
}
