/*
 * Keeps a rules object and a field manager as private properties.
 */
package app.conversation.fields

class ConversationFieldCoordinator(
	private val rules: ConversationFieldRules,
	private val conversationFieldRepository: ConversationFieldManager
) {

	companion object
}
