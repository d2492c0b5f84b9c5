/*
 * Declares ChatBlock as a ChatElement subtype with no members of its own.
 */
package app.messages.contract

public interface ChatBlock : ChatElement
