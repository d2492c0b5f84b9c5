package com.zalrolin.android.ui.common.state

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString

/**
 * Defaults to visible but disabled, with a click that does nothing; [isOutlined] marks a button
 * drawn outlined rather than filled.
 */
data class ButtonState(
    val buttonText: LocalizedString = LocalizedString(resourceId = R.string.login_head),
    val isVisible: Boolean = true,
    val isEnabled: Boolean = false,
    val hasAlert: Boolean = false,
    val isLoading: Boolean = false,
    val isOutlined: Boolean = false,
    val onClick: () -> Unit = {}
)
