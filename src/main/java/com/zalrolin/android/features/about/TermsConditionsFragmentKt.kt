/*
 * Starts the view model's load once on entering composition, then renders TermsContent from its
 * lifecycle-aware state.
 */
package com.zalrolin.android.features.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import content.TermsContent

@Composable
fun TermsConditionsScreen(
    viewModel: TermsConditionsViewModel,
    onBackClick: () -> Unit = {}
) {
    // Unit key keeps recompositions from reloading; leaving and re-entering composition reloads.
    LaunchedEffect(Unit) {
        viewModel.onViewInitialized()
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    TermsContent(
        uiState = uiState,
        onBackClick = onBackClick
    )
}
