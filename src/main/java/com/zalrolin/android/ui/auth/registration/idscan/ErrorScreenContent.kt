/*
 * Renders an error state as two 140 dp wide buttons stacked at the top start, packaged as a
 * composable value the caller invokes. Neither message string is drawn as visible text; each is
 * attached only as an accessibility description on one of the buttons.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R

import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiTextButton
import app.ui.components.outlinedCdiButtonColors

class ErrorScreenContent(
    private val errorMessage: String,
    private val onRetry: () -> Unit,
    private val retryMessage: String,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderErrorContent()
    }

    @Composable
    private fun renderErrorContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The visible label is fixed, and its outline colours come from the current
            // LocalContentColor, so they follow the surrounding content colour.
            CdiOutlinedButton(
                text = "RETRY",
                onClick = onRetry,
                modifier = Modifier
                    .width(140.dp)
                    .semantics(mergeDescendants = false) {
                        // The retry button exposes errorMessage to accessibility services. With
                        // mergeDescendants false, its child nodes keep their own semantics.
                        contentDescription = errorMessage
                    },
                colors = ButtonDefaults.outlinedCdiButtonColors(LocalContentColor.current)
            )
            // A fixed 16 dp gap separates the two buttons vertically.
            Spacer(modifier = Modifier.height(16.dp))
            // The label comes from the end string resource, and tapping it calls onDismiss rather
            // than onRetry.
            CdiTextButton(
                text = stringResource(R.string.end),
                onClick = onDismiss,
                modifier = Modifier
                    .width(140.dp)
                    .semantics(mergeDescendants = false) {
                        // This button's spoken description is retryMessage.
                        contentDescription = retryMessage
                    }
            )
        }
    }
}
