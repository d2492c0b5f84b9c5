/*
 * Outermost wrapper of the filled-field chain: AffiliateTheme around lambda7, which surfaces the
 * lambda6 column.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable
import ui.theme.affiliate.AffiliateTheme

internal object CdiPhoneNumberFieldLambda8 {
    @Composable
    operator fun invoke() {
        AffiliateTheme(content = ComposableSingletonsCdiPhoneNumberField.lambda7)
    }
}
