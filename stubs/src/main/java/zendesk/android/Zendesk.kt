// Stand-in for the Zendesk messaging SDK (not served by the registries here). It answers as the SDK does
// without a working channel: initialising fails, and the instance it hands out does nothing (no login,
// no logout, no conversation screen).
package zendesk.android

import android.content.Context
import zendesk.messaging.android.DefaultMessagingFactory

class Zendesk private constructor() {
    val messaging = Messaging()

    suspend fun loginUser(jwt: String): Result<Unit> = Result.failure(notConfigured())

    fun logoutUser(successCallback: (Unit) -> Unit, failureCallback: (Throwable) -> Unit) {
        failureCallback(notConfigured())
    }

    class Messaging internal constructor() {
        fun setConversationTags(tags: List<String>) {
        }

        fun showMessaging(context: Context) {
        }
    }

    companion object {
        val instance = Zendesk()

        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: (Zendesk) -> Unit,
            failureCallback: (Throwable) -> Unit,
            messagingFactory: DefaultMessagingFactory? = null,
        ) {
            failureCallback(notConfigured())
        }

        private fun notConfigured() = IllegalStateException("Zendesk messaging is not available in this build")
    }
}
