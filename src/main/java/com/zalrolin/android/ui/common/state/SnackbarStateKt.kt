/*
 * An extension that turns any snackbar state into a visible error snackbar.
 */
package com.zalrolin.android.ui.common.state

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.utilities.empty

/**
 * It overwrites both messageText and stringResource, so the ones left out become empty or null;
 * message and onSnackbarClosed are kept.
 */
fun SnackbarState.withError(
	@StringRes actionLabel: Int? = R.string.ok,
	errorMessage: String = String.empty(),
	errorMessageRes: LocalizedString? = null
): SnackbarState = copy(
	messageText = errorMessage,
	stringResource = errorMessageRes,
	actionLabel = actionLabel,
	isVisible = true,
	isSuccess = false
)
