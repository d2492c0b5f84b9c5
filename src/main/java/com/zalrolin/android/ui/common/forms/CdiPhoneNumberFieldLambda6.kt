/*
 * Lays out one CdiFilledPhoneNumberField per sampleStates entry in a full-width, horizontally
 * padded column, with 16 dp spacing above each field and below the last.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CdiPhoneNumberFieldLambda6 {
    @Composable
    operator fun invoke() {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
        ) {
            for (field in sampleStates) {
                Spacer(modifier = Modifier.height(16.dp))
                // Swapping in this component is the only difference from the Lambda2 and Lambda3
                // layouts; label, modifier and state are passed the same way, so both field styles
                // can be compared with the same entries.
                CdiFilledPhoneNumberField(
                    label = field.label,
                    modifier = Modifier.fillMaxWidth(),
                    state = field.state,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
