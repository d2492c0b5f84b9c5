/*
 * Adapts the ID scan body to a scaffold-style content slot that supplies padding values. Each
 * invocation renders InsetScreen and, inside it, builds a DialogContent from the same view model,
 * state and callbacks plus that padding, then invokes it at once.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.zalrolin.android.ui.common.InsetScreen

class ScaffoldContent(
    private val model: IDScanViewModel,
    private val state: IDScanState,
    private val onFirstIndex: (index: Int) -> Unit,
    private val onSecondIndex: (index: Int) -> Unit,
    private val onThirdIndex: (index: Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
) : (@Composable (PaddingValues) -> Unit) {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        renderScaffoldContent(paddingValues)
    }

    @Composable
    private fun renderScaffoldContent(paddingValues: PaddingValues) {
        InsetScreen {
            // A fresh DialogContent is built each time this block recomposes. It keeps only
            // constructor values, so nothing carries over between instances.
            val dialogContent = DialogContent(
                paddingValues = paddingValues,
                model = model,
                state = state,
                onFirstIndex = onFirstIndex,
                onSecondIndex = onSecondIndex,
                onThirdIndex = onThirdIndex,
                onDismiss = onDismiss,
                onConfirm = onConfirm
            )
            dialogContent()
        }
    }
}
