/*
 * Hex-encodes a byte array as two lowercase digits per byte, so 0x0A becomes 0a.
 */
@file:JvmName("CommonKt")

package vn.renrirex.ekyc.utils

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
fun ByteArray.toHex2() =
    joinToString("") { it.toUByte().toString(16).padStart(2, '0') }
