// Stand-in for the Braze SDK (not served by the registries here): what a content card refresh tells its
// subscribers.
package com.braze.events

class ContentCardsUpdatedEvent(val cardCount: Int, val unviewedCardCount: Int)
