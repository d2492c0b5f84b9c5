/*
 * Declares the ConversationKit operations for a user session: login and logout, fetching and
 * sending conversations and messages, push token registration, proactive messages and visit type.
 * Eleven of the suspend operations return Result2, so their failures come back as values. The
 * other suspend operations return Unit or a nullable value. addEventListener, removeEventListener
 * and postEvent handle ConversationKitEvent delivery.
 */
package zendesk.conversationkit.android

import zendesk.conversationkit.android.internal.metadata.MetadataProvider
import zendesk.conversationkit.android.model.ActivityData
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User
import zendesk.conversationkit.android.model.VisitType

internal interface ConversationKitService {

    /**
     * Not suspending, and the nullable return means callers must handle having no user.
     */
    fun getUser(): User?
    suspend fun login(jwt: String): Result2<User>
    suspend fun logout()
    suspend fun createConversation(proactiveMessageId: Int? = null): Result2<Conversation>
    suspend fun fetchConversations(offset: Int): Result2<ConversationsPagination>
    suspend fun fetchConversation(conversationId: String): Result2<Conversation>
    suspend fun fetchMessagesBefore(conversationId: String, beforeTimestamp: Double):
        Result2<List<Message>>

    suspend fun resetUser(): Result2<Unit>
    suspend fun sendMessage(message: Message, conversationId: String): Result2<Message>
    suspend fun sendActivity(activityData: ActivityData, conversationId: String)
    suspend fun registerPushToken(pushNotificationToken: String)
    suspend fun getAuthToken(): String?
    suspend fun sendProactiveMessage(proactiveMessage: ProactiveMessage)
    suspend fun fetchProactiveMessage(proactiveMessageId: Int): Result2<ProactiveMessage>
    suspend fun dismissProactiveMessage(proactiveMessageId: Int)
    suspend fun fetchProactiveUser(proactiveMessageId: Int?): Result2<User>
    /**
     * proactiveMessageId is nullable here and in fetchProactiveUser, unlike fetchProactiveMessage
     * and dismissProactiveMessage, which require an id.
     */
    suspend fun joinProactiveConversation(
        proactiveMessageId: Int?,
        conversationId: String
    ): Result2<Conversation>

    /**
     * A Success may wrap null, so callers handle both a Failure and a Success with no visit type.
     */
    suspend fun getVisitType(): Result2<VisitType?>
    suspend fun setVisitType(visitType: VisitType)
    suspend fun clearConversations()
    fun getMetadata(): MetadataProvider
    fun addEventListener(listener: ConversationKitListener)
    fun removeEventListener(listener: ConversationKitListener)
    fun postEvent(event: ConversationKitEvent)
}
