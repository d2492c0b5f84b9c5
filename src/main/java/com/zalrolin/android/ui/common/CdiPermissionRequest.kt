/*
 * Requests one runtime permission from Compose and reports the outcome through onPermissionResult,
 * either directly when it is already held or from the system dialog's result.
 */
package com.zalrolin.android.ui.common

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.zalrolin.android.utilities.hasPermission

@Composable
fun CdiPermissionRequest(
    request: String,
    launchDialog: Boolean = false,
    onPermissionResult: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }

    // Reruns whenever launchDialog changes: a held permission reports true even if launchDialog is
    // false, while a missing one is requested only when launchDialog is true and otherwise reports
    // nothing.
    LaunchedEffect(key1 = launchDialog) {
        if (context.hasPermission(request)) {
            onPermissionResult(true)
        } else if (launchDialog) {
            launcher.launch(request)
        }
    }
}
