/*
 * Holds two composable lambdas that emit no UI when invoked.
 */
package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable

internal object CdiRuntimePermissionSingletons {
    val runtimePermissionOne: @Composable () -> Unit = {
    }

    val runtimePermissionTwo: @Composable () -> Unit = {
    }
}
