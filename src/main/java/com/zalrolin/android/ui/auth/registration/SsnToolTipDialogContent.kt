/*
 * Lays out the body of the SSN tooltip sheet: the description text, a 16 dp gap, and a full-width
 * outlined close button.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiOutlinedButton
import com.zalrolin.android.R

/** The SSN tooltip's sheet: [ssnToolTipDescription] over a button that closes it ([onCloseAction]). */
@Composable
internal fun ssnToolTipDialogContent(ssnToolTipDescription: String, onCloseAction: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = ssnToolTipDescription, style = MaterialTheme.typography.body1)
        Spacer(modifier = Modifier.height(16.dp))
        // String.uppercase() uses the invariant locale, so the close label is upper-cased the same
        // way on every device language.
        CdiOutlinedButton(
            text = stringResource(R.string.txt_close).uppercase(),
            modifier = Modifier.fillMaxWidth(),
            onClick = onCloseAction
        )
    }
}
