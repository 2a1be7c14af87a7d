package vn.renrirex.internal_nfc

import org.jmrtd.BACKey

/**
 * Builds the chip's BAC key from a TD1 MRZ, given as three lines joined by newlines (a literal
 * "\n" also counts) or as one 90-character string. Null when a field's check digit fails.
 */
internal object MrzAccessKey {
  fun parse(mrz: String): BACKey? {
    val lines = mrz.replace("\\n", "\n").uppercase().split('\n')
      .map { it.filterNot(Char::isWhitespace) }
      .filter { it.isNotEmpty() }
    val line1: String
    val line2: String
    if (lines.size >= 2) {
      line1 = lines[0]
      line2 = lines[1]
    } else {
      val all = lines.firstOrNull() ?: return null
      if (all.length < 60) return null
      line1 = all.substring(0, 30)
      line2 = all.substring(30, 60)
    }
    if (line1.length < 15 || line2.length < 15) return null

    val docNo = documentNumber(line1) ?: return null
    val dob = checked(line2.substring(0, 6).digits(), line2[6]) ?: return null
    val doe = checked(line2.substring(8, 14).digits(), line2[14]) ?: return null
    return BACKey(docNo, dob, doe)
  }

  /**
   * Positions 5-13 with the check digit at 14. A longer number puts '<' at 14 and continues in the
   * optional data, whose last character before the filler is then the check digit.
   */
  private fun documentNumber(line1: String): String? {
    val field = line1.substring(5, 14)
    if (line1[14] == '<' && line1.length > 16) {
      val rest = line1.substring(15).substringBefore('<')
      if (rest.length >= 2) {
        val full = field + rest.dropLast(1)
        return checked(full, rest.last()) ?: checked(full.digits(), rest.last())
      }
    }
    val number = checked(field, line1[14]) ?: checked(field.digits(), line1[14]) ?: return null
    return number.trimEnd('<')
  }

  /** OCR often reads a zero as the letter O in fields that hold only digits. */
  private fun String.digits() = replace('O', '0')

  private fun checked(value: String, check: Char): String? {
    val expected = if (check == 'O') 0 else check.digitToIntOrNull() ?: return null
    return value.takeIf { checkDigit(it) == expected }
  }

  /** ICAO 9303 check digit: weights 7, 3, 1; digits as is, A=10 ... Z=35, '<' = 0; mod 10. */
  fun checkDigit(value: String): Int? {
    var sum = 0
    value.forEachIndexed { i, c ->
      val v = when (c) {
        in '0'..'9' -> c - '0'
        in 'A'..'Z' -> c - 'A' + 10
        '<' -> 0
        else -> return null
      }
      sum += v * intArrayOf(7, 3, 1)[i % 3]
    }
    return sum % 10
  }
}
