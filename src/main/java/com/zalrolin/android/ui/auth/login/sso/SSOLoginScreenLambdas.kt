package com.zalrolin.android.ui.auth.login.sso

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.BrandLogo

/**
 * Composable slots for the SSO login screen, kept as values so callers reuse the same instances.
 */
internal object SSOLoginScreenLambdas {
    /**
     * Content of the SSO modal header bar; it draws nothing.
     */
    val ssoModalHeaderBar: @Composable ColumnScope.() -> Unit = {}

    /**
     * The brand logo on a themed background, 30dp high.
     */
    val ssoLoginBackground: @Composable ColumnScope.() -> Unit = {
        BrandLogo(
            modifier = Modifier
                .background(MaterialTheme.colors.primary)
                .fillMaxWidth()
                .height(30.dp)
        )
    }

    /**
     * The SSO login screen content with default arguments and its loading flag off.
     */
    val ssoLoginScreenPreview: @Composable () -> Unit = {
        SSOLoginScreenContent(isLoading = false)
    }
}
