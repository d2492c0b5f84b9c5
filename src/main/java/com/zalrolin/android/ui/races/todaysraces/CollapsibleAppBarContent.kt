package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalrolin.android.ui.common.InboxNotificationIcon
import inbox.InboxManager
import screenstate.RacesScreenState

private class CollapsibleAppBarContent(
    private val state: RacesScreenState,
    private val inboxManager: InboxManager,
    private val controller: NavController
) {

    @Composable
    fun RowScope.content() {
        // Icon and spacer are centered vertically within the app bar row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The inbox icon is only shown when both the screen state and the inbox allow it
            if (state.isInboxAvailable() && inboxManager.isInboxEnabled()) {
                InboxNotificationIcon(inboxManager, controller)
                // The 12.dp gap is added only with the icon, so no empty space is left when the
                // inbox is hidden.
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}

/** The app bar's actions: the inbox icon, for a signed-in user while the inbox is on. */
@Composable
internal fun RowScope.TodaysRacesAppBarActions(state: RacesScreenState, inboxManager: InboxManager, navController: NavController) =
    with(CollapsibleAppBarContent(state, inboxManager, navController)) { content() }
