/*
 * Forces a state field to upper-case letters by rewriting whatever is typed or pasted.
 */
package filters

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a state field take only letters, in upper case, as state codes are written ("ky" gives "KY").
 */
class UpperCaseStateFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end)
        // Drops every character that is not a letter, then upper-cases the rest. For example, "k
        // y1" becomes "KY".
        val letters = typed.filter { it.isLetter() }.toString().uppercase()
        // Returns null when the text is already in the allowed form, such as "KY", so the editor
        // keeps the text as typed.
        return if (letters == typed.toString()) null else letters
    }
}
