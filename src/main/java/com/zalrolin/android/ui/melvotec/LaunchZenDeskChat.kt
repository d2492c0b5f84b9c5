/*
 * Opens the ZenDesk chat with the MelvoTec contact origin and the user's login status, then
 * reports the launch to the view model.
 */
package com.zalrolin.android.ui.melvotec

import android.content.Context
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.utilities.zendesk.ZenDeskChat

suspend fun launchZenDeskChat(zenDeskChat: ZenDeskChat, context: Context, viewModel: MelvoTecCreationViewModel) {
    zenDeskChat.launchChat(context, ContactOrigin.MelvoTec, viewModel.isUserLoggedIn())
    viewModel.onChatLaunched()
}
