/*
 * Keeps a card expiry field to digits and slashes by rewriting whatever is typed or pasted.
 */
package filters

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a card's expiry date field take only digits and the slash of "MM/yy".
 */
class ExpireDateInputFilter : InputFilter {
    /**
     * Under the InputFilter contract, null keeps the typed text and any returned text replaces it.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end)
        // Only the range from start to end is checked. For example, pasting "12-25" inserts
        // "1225".
        return if (typed.all { it.isDigit() || it == '/' }) null else typed.filter { it.isDigit() || it == '/' }
    }
}
