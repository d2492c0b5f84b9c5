/*
 * Immutable state for one alert dialog, hidden by default. Building it without an id draws a fresh
 * random dialogRequestId, while copy() keeps the current id, so updated versions of one dialog
 * share it.
 */
package com.zalrolin.android.ui.common.state

import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.forms.state.InputState
import java.util.UUID

data class AlertDialogState constructor(
    val isVisible: Boolean = false,
    val title: LocalizedString? = null,
    val text: LocalizedString? = null,
    val inputState: InputState? = null,
    val positiveButtonText: Int = 2132018204,
    val negativeButtonText: Int? = 2132017365,
    val positiveButtonEnabled: Boolean = true,
    val dialogRequestId: String = UUID.randomUUID().toString(),
) {
    companion object {
        /**
         * The three outcomes a dialog can report: the positive button, the negative button or a
         * dismissal.
         */
        enum class  AlertDialogActions {
            POSITIVE, NEGATIVE, DISMISS
        }
    }
}
