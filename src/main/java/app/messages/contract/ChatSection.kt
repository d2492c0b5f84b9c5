/*
 * Declares ChatSection as another ChatElement subtype with no added members.
 */
package app.messages.contract

public interface ChatSection : ChatElement
