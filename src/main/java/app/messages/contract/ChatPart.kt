/*
 * Declares ChatPart as a subtype of Companion, adding no members of its own.
 */
package app.messages.contract

public interface ChatPart : Companion
