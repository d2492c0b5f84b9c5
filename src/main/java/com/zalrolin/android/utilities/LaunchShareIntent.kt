/*
 * Starts the chooser through an activity-result launcher rather than startActivity, which is how
 * it can call back when the chooser returns.
 */
package com.zalrolin.android.utilities

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Opens the system share sheet titled [title] with [message] once when it enters composition (again
 * only for another message); [onClose] runs when the sheet returns, so the caller can clear the
 * flag that shows it.
 */
@Composable
fun LaunchShareIntent(onClose: () -> Unit, message: String, title: String) {
    // Any result, whatever its code, calls onClose.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { onClose() }
    LaunchedEffect(message) {
        // The title also serves as the shared subject.
        launcher.launch(Intent().apply { setShareIntent(title, title, message) })
    }
}
