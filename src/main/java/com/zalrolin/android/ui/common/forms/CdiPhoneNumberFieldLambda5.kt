/*
 * Nests lambda4, the surface-wrapped column, inside AffiliateTheme, giving theme, then surface,
 * then column.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable
import ui.theme.affiliate.AffiliateTheme

internal object CdiPhoneNumberFieldLambda5 {
    @Composable
    operator fun invoke() {
        AffiliateTheme(content = ComposableSingletonsCdiPhoneNumberField.lambda4)
    }
}
