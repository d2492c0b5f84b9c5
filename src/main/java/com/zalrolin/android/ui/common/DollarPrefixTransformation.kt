/*
 * Shows a dollar sign in front of a text field's content without storing the sign in the value,
 * and maps cursor offsets across the one-character shift.
 */
package com.zalrolin.android.ui.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class DollarPrefixTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return addDollarPrefix(text)
    }

    private fun addDollarPrefix(text: AnnotatedString): TransformedText {
        var result = "$"
        text.text.forEach { result += it }

        val dollarOffsetMapping = RuleOffsetMapping()

        return TransformedText(AnnotatedString(result), dollarOffsetMapping)
    }

    class RuleOffsetMapping : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int {
            // Every original offset moves right by one: in "12" shown as "$12", original offset 2
            // maps to 3, and offset 0 maps to 1, just after the sign.
            return if (offset == 0) 1 else offset + 1
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Offset 0 sits before the sign and stays 0, so the result never goes negative.
            return if (offset == 0) 0 else offset - 1
        }

    }
}
