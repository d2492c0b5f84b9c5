/*
 * Immutable snackbar description, changed through copy; by default it is hidden, not a success,
 * and has an OK action.
 */
package com.zalrolin.android.ui.common.state

import androidx.annotation.StringRes
import androidx.compose.material.SnackbarResult
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.utilities.empty

/**
 * The text may come from message, messageText or stringResource; onSnackbarClosed defaults to a
 * no-op.
 */
data class SnackbarState(
    @StringRes val message: Int = R.string.needachangeofidnumber,
    val messageText: String = String.empty(),
    val stringResource: LocalizedString? = null,
    @StringRes val actionLabel: Int? = R.string.ok,
    val isVisible: Boolean = false,
    val isSuccess: Boolean = false,
    val onSnackbarClosed: (SnackbarResult) -> Unit = {}
)
