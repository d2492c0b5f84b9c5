/*
 * Groups composable lambdas for the multi-factor screen: a tooltip icon tinted with the theme's
 * secondary color, plus two preview wrappers around the content and tooltip composables.
 */
package com.zalrolin.android.ui.mfa

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.icons.ToolTipIcon

object MultiFactorAuthorizationComposables {
    val MultiFactorAuthorizationToolTip: @Composable () -> Unit = {
        ToolTipIcon(tint = MaterialTheme.colors.secondary)
    }

    val MultiFactorAuthenticationPreviewContent: @Composable () -> Unit = {
        MultiFactorAuthenticationContent()
    }

    val MultiFactorAuthenticationToolTipPreview: @Composable () -> Unit = {
        MultiFactorAuthenticationToolTip()
    }
}
