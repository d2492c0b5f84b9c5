/*
 * Empty composable body that emits no UI; lambda1 below invokes it.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable

internal object CdiPhoneNumberFieldLambda1 {
    @Composable
    operator fun invoke() {
        // Renders nothing.
    }
}
