// Stand-in for the Braze SDK's Compose content cards (not served by the registries here): the cards the
// stand-in holds that are not dismissed, each as its title and text, or the empty screen when there are none.
package com.braze.jetpackcompose.contentcards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.braze.Braze
import com.braze.jetpackcompose.contentcards.styling.ContentCardListStyling

@Composable
fun ContentCardsList(
    contentCardListStyling: ContentCardListStyling = ContentCardListStyling(),
    emptyScreenComposable: @Composable () -> Unit,
) {
    val cards = Braze.getInstance(LocalContext.current).cachedContentCards.filterNot { it.isDismissed() }
    Box(contentCardListStyling.modifier) {
        if (cards.isEmpty()) {
            emptyScreenComposable()
        } else {
            Column {
                cards.forEach {
                    Text(it.title)
                    Text(it.description)
                }
            }
        }
    }
}
