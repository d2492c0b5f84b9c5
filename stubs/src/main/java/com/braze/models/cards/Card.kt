// Stand-in for the Braze SDK (not served by the registries here): a content card with the title and text
// the service sent; a dismissed card leaves the list.
package com.braze.models.cards

import androidx.compose.runtime.mutableStateOf

class Card(val title: String = "", val description: String = "") {
    private val dismissed = mutableStateOf(false)

    fun isDismissed() = dismissed.value

    fun setDismissed(dismissed: Boolean) {
        this.dismissed.value = dismissed
    }
}
