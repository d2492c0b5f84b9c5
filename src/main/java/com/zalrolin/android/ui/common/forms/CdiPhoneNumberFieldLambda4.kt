/*
 * Wraps lambda3, the CdiPhoneNumberField column, in a CdiSurface.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable
import app.ui.components.CdiSurface

internal object CdiPhoneNumberFieldLambda4 {
    @Composable
    operator fun invoke() {
        CdiSurface(content = ComposableSingletonsCdiPhoneNumberField.lambda3)
    }
}
