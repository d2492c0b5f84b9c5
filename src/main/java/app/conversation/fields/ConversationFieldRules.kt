/*
 * Has no constructor parameters or fields, and its companion object is empty.
 */
package app.conversation.fields

class ConversationFieldRules {

	companion object
}
