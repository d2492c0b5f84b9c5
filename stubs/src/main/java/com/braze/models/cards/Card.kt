// Stand-in for the Braze SDK (not served by the registries here): a content card; the unconfigured
// stand-in never holds any.
package com.braze.models.cards

class Card {
    private var dismissed = false

    fun isDismissed() = dismissed

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }
}
