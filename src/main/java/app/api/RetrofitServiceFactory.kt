/*
 * Builds the Retrofit implementation of the conversation field service interface.
 */
package app.api

import app.conversation.fields.ConversationFieldService
import retrofit2.Retrofit

class RetrofitServiceFactory {
    fun createConversationFieldService(retrofit: Retrofit): ConversationFieldService =
        retrofit.create(ConversationFieldService::class.java)
}
