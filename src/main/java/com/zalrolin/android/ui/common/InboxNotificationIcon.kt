/*
 * Shows a notification bell that tracks the inbox's unviewed count. It registers a content-cards
 * handler on the manager and keeps the count in local Compose state. The icon gets a badge while
 * the count is positive, and a tap navigates to the inbox destination.
 */
package com.zalrolin.android.ui.common

import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.zalrolin.android.R
import inbox.InboxManager

/** The inbox's icon, badged with the count of unviewed messages; a tap opens the inbox. */
@Composable
fun InboxNotificationIcon(inboxManager: InboxManager, navController: NavController) {
    var unviewedMessagesCount by remember { mutableStateOf(0) }
    // Keyed on inboxManager, so the handler is registered once per manager instance, not on every
    // recomposition; a null summary resets the count to 0.
    LaunchedEffect(inboxManager) {
        inboxManager.setContentCardsHandler { summary -> unviewedMessagesCount = summary?.unviewedMessagesCount ?: 0 }
    }
    IconButton(onClick = { navController.navigate(R.id.inboxFragment) }) {
        // At a count of 0 the badge slot draws nothing, so no empty badge appears.
        BadgedBox(badge = { if (unviewedMessagesCount > 0) Badge { Text(unviewedMessagesCount.toString()) } }) {
            Icon(Icons.Filled.Notifications, contentDescription = stringResource(R.string.inbox))
        }
    }
}
