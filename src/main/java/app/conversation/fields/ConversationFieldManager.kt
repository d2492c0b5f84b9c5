/*
 * Wraps a ConversationFieldService that it holds as a private constructor property.
 */
package app.conversation.fields

class ConversationFieldManager(
	private val conversationFieldService: ConversationFieldService,
) {

	companion object
}
