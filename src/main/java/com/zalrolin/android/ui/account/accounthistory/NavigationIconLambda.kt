/*
 * Draws a close icon whose tint depends on a fixed enabled flag; callers hold an instance and call
 * it like a composable lambda, which delegates to drawNavigationIcon.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

class NavigationIconLambda(private val isEnabled: Boolean) {

    @Composable
    fun drawNavigationIcon() {
        Icon(imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.accessibility_close_button, stringResource(2132017480)),
            tint = if (isEnabled) LocalContentColor.current.copy(
                alpha = LocalContentAlpha.current) else LocalContentColor.current.copy(alpha = 0.5f))
    }

    @Composable
    operator fun invoke() {
        drawNavigationIcon()
    }
}
