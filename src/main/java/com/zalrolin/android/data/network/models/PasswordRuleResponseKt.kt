/*
 * Turns a password match group into a compiled regex paired with its rule text.
 */
package com.zalrolin.android.data.network.models

import com.zalrolin.android.utilities.empty
import kotlin.text.Regex

fun PasswordMatchGroup.asPair(): Pair<Regex, String> {
    // A null regex or text falls back to String.empty(); an invalid pattern makes Regex throw.
    return Regex(regex ?: String.empty()) to (ruleText ?: String.empty())
}
