package app.filter2

import android.text.InputFilter
import android.text.Spanned

/**
 * The bounds may be given in either order; isInRange checks both orders.
 */
class RangeInputFilter(private var minValue: Int, private var maxValue: Int) : InputFilter {

    private fun isInRange(a: Int, b: Int, c: Int): Boolean {
        return if (b > a) c in a..b else c in b..a
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

        try {
            // The candidate is dest with dstart..dend replaced by source, e.g. "1" + "5" = 15. Non-numeric text is
            // rejected; null keeps the edit and "" drops it.
            val input = Integer.parseInt(StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString())
            if (isInRange(minValue, maxValue, input))
                return null
        } catch (nfe: NumberFormatException) {
        }

        return ""
    }
}
