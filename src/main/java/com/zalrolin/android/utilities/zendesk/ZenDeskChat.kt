/*
 * Wraps the Zendesk messaging SDK behind a feature toggle and a non-blank channel key, which
 * isChatEnabled checks before each SDK call. Construction initializes the SDK only when chat is
 * enabled. For logged-in users, launchChat clears any Zendesk identity, fetches a JWT from the CDI
 * API and logs in with it. It then tags the conversation and opens the messaging screen.
 */
package com.zalrolin.android.utilities.zendesk

import android.content.Context
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

class ZenDeskChat(private val channelKey: String, private val appContext: Context, private val cdiApi: VolleyCdiApi) {
    private val logTag = ZenDeskChat::class.java.name

    init {
        if (isChatEnabled()) {
            Zendesk.initialize(
                appContext,
                channelKey,
                ::onZendeskReady,
                ::onZendeskError,
                DefaultMessagingFactory()
            )
        }
    }

    private fun onZendeskReady(zendesk: Zendesk) {
    }

    private fun onZendeskError(throwable: Throwable) {
    }

    /**
     * Only CdiNetworkException becomes null; any other exception propagates to loginUser and
     * launchChat.
     */
    private suspend fun fetchZendeskJwt(): String? {
        return try {
            return cdiApi.fetchZendeskJWT()
        } catch (e: CdiNetworkException) {
            null
        }
    }

    private suspend fun loginUser() {
        if (!isChatEnabled()) return

        val jwt = fetchZendeskJwt()
        // With no JWT, no login happens, and launchChat still opens messaging.
        if (jwt != null) {
            Zendesk.instance.loginUser(jwt)
        }
    }

    private fun onIdentityCleared(unit: Unit) {
    }

    private fun onIdentityClearError(it: Throwable) {
    }

    fun isChatEnabled() = FeatureToggles.SHOW_CHAT.enabled && channelKey.isNotBlank()

    suspend fun launchChat(
        context: Context,
        origin: ContactOrigin?,
        isUserLoggedIn: Boolean
    ) {
        if (!isChatEnabled()) return

        if (isUserLoggedIn) {
            clearZendeskIdentity()
            loginUser()
        }

        // Tags always include "Android", plus the origin's tag name when both origin and tagName
        // are non-null.
        val tags = mutableListOf("Android")
        origin?.let {
            it.tagName?.let { tagName -> tags.add(tagName) }
        }
        Zendesk.let {
            it.instance.messaging.setConversationTags(tags)
        }


        Zendesk.instance.messaging.showMessaging(context)
    }

    fun clearZendeskIdentity() {
        if (!isChatEnabled()) return
        Zendesk.instance.logoutUser(
            ::onIdentityCleared,
            ::onIdentityClearError
        )
    }
}
