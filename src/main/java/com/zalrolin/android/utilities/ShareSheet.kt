package com.zalrolin.android.utilities

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Opens the system share sheet titled [title] with [message] as plain text, once per entry into
 * composition; [onDismiss] runs as soon as the sheet is handed to the system.
 */
@Composable
fun ShareSheet(onDismiss: () -> Unit, message: String, title: String) {
    val context = LocalContext.current
    LaunchedEffect(message) {
        context.startActivity(Intent().apply { setShareIntent(title, title, message) })
        onDismiss()
    }
}
