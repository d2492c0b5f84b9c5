/*
 * Attaches text watchers to an EditText, either as a callback after each edit or as an input mask.
 */
package com.zalrolin.android.utilities

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addAfterTextChangedCallback(callback: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // A null Editable reaches the callback as the string null.
        override fun afterTextChanged(s: Editable?) {
            callback(s.toString())
        }
    })
}

/**
 * Each call adds another watcher, and earlier masks stay attached.
 */
fun EditText.applyMask(mask: String) = addTextChangedListener(MaskTextWatcher(mask))
