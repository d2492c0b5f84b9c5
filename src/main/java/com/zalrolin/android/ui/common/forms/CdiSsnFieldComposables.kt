package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * Each lambda is cached once and reused across recompositions.
 */
object CdiSsnFieldComposables {
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {}

    val lambda3: @Composable () -> Unit = {}

    val lambda4: @Composable () -> Unit = {}

    val lambda5: @Composable () -> Unit = {}

    val lambda6: @Composable () -> Unit = {
        // Renders the nine-digit field with a remembered state seeded as a nine-digit string.
        CdiSsn9Field("SSN", text = remember { InputState("123456789") })
    }

    val lambda7: @Composable () -> Unit = {
        // Five-digit variant with its default state.
        CdiSsn5Field("5 digits")
    }
}
