/*
 * Lays out one CdiPhoneNumberField per entry of sampleStates in a full-width column with 8 dp side
 * padding. Each field gets a 16 dp spacer above it.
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

internal object CdiPhoneNumberFieldLambda2 {
    @Composable
    operator fun invoke() {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
        ) {
            // Fields appear in the iteration order of sampleStates, and each entry's label and
            // state go straight to its field; an empty list leaves only the closing spacer.
            for (field in sampleStates) {
                Spacer(modifier = Modifier.height(16.dp))
                CdiPhoneNumberField(
                    label = field.label,
                    modifier = Modifier.fillMaxWidth(),
                    state = field.state,
                )
            }

            // Gives the last field the same 16 dp gap below that every field has above.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
