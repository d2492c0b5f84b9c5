/*
 * Declares ChatElement as a TutorialSlide subtype, adding no members of its own.
 */
package app.messages.contract

public interface ChatElement : TutorialSlide
