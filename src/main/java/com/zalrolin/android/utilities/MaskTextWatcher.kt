/*
 * A TextWatcher whose afterTextChanged edits the text to follow a mask, skipping its work while
 * deleting or while its own edit re-enters it.
 */
package com.zalrolin.android.utilities

import android.text.Editable
import android.text.TextWatcher

// Inserts the mask's literal characters as the user types; '#' marks an input position
class MaskTextWatcher(private val mask: String) : TextWatcher {
    private var isUpdating = false
    private var isDeleting = false

    override fun afterTextChanged(editable: Editable) {
        val textLength = editable.length
        // isUpdating stops re-entry from this method's own edits; text at or past the mask length
        // is left untouched.
        if (isUpdating || isDeleting || textLength < 1) return

        isUpdating = true
        if (textLength < mask.length) {
            if (mask[textLength] != '#') editable.append(mask[textLength])
            else if (mask[textLength - 1] != '#') {
                val lastChar = editable.last()
                if (lastChar != mask[textLength - 1]) {
                    editable.insert(
                        textLength - 1,
                        mask,
                        textLength - 1,
                        textLength
                    )
                }
            }
        }
        isUpdating = false
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // Marks a deletion when more characters are removed than added.
        isDeleting = count > after
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
}
