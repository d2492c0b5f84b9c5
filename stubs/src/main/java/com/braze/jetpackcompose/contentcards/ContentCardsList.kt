// Stand-in for the Braze SDK's Compose content cards (not served by the registries here): an
// unconfigured service has no cards, so the list always shows its empty screen.
package com.braze.jetpackcompose.contentcards

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import com.braze.jetpackcompose.contentcards.styling.ContentCardListStyling

@Composable
fun ContentCardsList(
    contentCardListStyling: ContentCardListStyling = ContentCardListStyling(),
    emptyScreenComposable: @Composable () -> Unit,
) {
    Box(contentCardListStyling.modifier) {
        emptyScreenComposable()
    }
}
