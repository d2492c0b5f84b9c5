// Stand-in for the Braze SDK (not served by the registries here): a content card with the title and text
// the service sent; a dismissed card leaves the list.
package com.braze.models.cards

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class Card(val title: String = "", val description: String = "") {
    private var dismissed by mutableStateOf(false)

    fun isDismissed() = dismissed

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }
}
