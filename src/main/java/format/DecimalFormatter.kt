package format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats a count already divided by its unit (万, 千, 百) with at most one decimal, e.g. 2.5 -> "2.5",
 * 1.2345 -> "1.2", 1.25 -> "1.2" (half-even), 3.0 -> "3".
 */
object DecimalFormatter {
    fun format(value: Double): String =
        DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).format(value)
}
