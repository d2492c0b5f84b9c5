package com.zalrolin.android.ui.melvotec

import android.content.Context
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.utilities.zendesk.ZenDeskChat

suspend fun launchZenDeskChat(chat: ZenDeskChat, context: Context, viewModel: MelvoTecInviteViewModel) {
    chat.launchChat(context, ContactOrigin.MelvoTec, viewModel.isUserLoggedIn())

    // The screen is treated as resumed again only once launchChat has returned, so any refresh
    // runs after the chat has been opened.
    viewModel.onScreenResumed()
}
