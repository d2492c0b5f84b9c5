/*
 * Holds composable lambdas on a singleton; lambda-2 renders one CdiPasswordRuleRow with "matches
 * passing" and true.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable

object `ComposableSingletons$CdiPasswordFieldKt` {
    var `lambda-1`: @Composable () -> Unit = {
    }

    var `lambda-2`: @Composable () -> Unit = {
        CdiPasswordRuleRow("matches passing", true)
    }
}
