// Stand-in for the Braze SDK's Compose content cards (not served by the registries here): the list's
// styling, of which the app sets only the modifier.
package com.braze.jetpackcompose.contentcards.styling

import androidx.compose.ui.Modifier

class ContentCardListStyling(val modifier: Modifier = Modifier)
