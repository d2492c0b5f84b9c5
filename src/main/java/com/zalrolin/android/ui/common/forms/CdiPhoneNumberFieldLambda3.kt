/*
 * Builds the same column as CdiPhoneNumberFieldLambda2: one CdiPhoneNumberField per sampleStates
 * entry, each preceded by a 16 dp spacer. This copy is the one lambda3 exposes, and Lambda4 wraps
 * it in a surface.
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

internal object CdiPhoneNumberFieldLambda3 {
    @Composable
    operator fun invoke() {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
        ) {
            // Each entry supplies both the label and the state object, so field content follows
            // whatever sampleStates holds.
            for (field in sampleStates) {
                Spacer(modifier = Modifier.height(16.dp))
                CdiPhoneNumberField(
                    label = field.label,
                    modifier = Modifier.fillMaxWidth(),
                    state = field.state,
                )
            }

            // Trailing spacer that balances the spacer emitted before each field.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
