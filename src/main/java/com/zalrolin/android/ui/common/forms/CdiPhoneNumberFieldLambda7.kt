/*
 * Places lambda6, the CdiFilledPhoneNumberField column, inside a CdiSurface; Lambda8 then themes
 * the result.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable
import app.ui.components.CdiSurface

internal object CdiPhoneNumberFieldLambda7 {
    @Composable
    operator fun invoke() {
        CdiSurface(content = ComposableSingletonsCdiPhoneNumberField.lambda6)
    }
}
