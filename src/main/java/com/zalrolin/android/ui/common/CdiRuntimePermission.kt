/*
 * Shows its content only once every listed runtime permission is granted, driving the request
 * through the Accompanist multiple-permissions state. The result callback sets two remembered
 * flags, and each composition walks the branch chain to show the content, a denial dialog, a
 * denial report, a rationale dialog or a new request. The request and the report run in
 * LaunchedEffect keyed on Unit, so each fires once while its branch stays composed.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.zalrolin.android.R
import app.ui.components.CdiTextButton
import androidx.compose.ui.res.stringResource

/**
 * Force the user into granting runtime permissions.
 */
@ExperimentalPermissionsApi
@Composable
fun RequireMultiplePermissions(
    permissions: List<String> = emptyList(),
    rationaleMessage: String = stringResource(R.string.rationale_message),
    dialogText: @Composable () -> Unit = {
        Column {
            Text(
                text = stringResource(R.string.we_support_it)
            )
        }
    },
    onPermissionDenied: (Boolean) -> Unit = {
        /* Do nothing by default */
    },
    content: @Composable () -> Unit
) {
    // Turns true when the first request result arrives and is never reset here.
    val requestedState = remember { mutableStateOf(false) }
    // Stays null until a result arrives, then is true only if every permission in it was granted.
    val resultState = remember { mutableStateOf<Boolean?>(null) }
    val permissionsState = rememberMultiplePermissionsState(permissions) { results ->
        requestedState.value = true
        // For example, results {CAMERA=true, RECORD_AUDIO=false} give false.
        resultState.value = results.all { it.value }
    }
    // Denied by the last request and no rationale is to be shown
    val pending by remember {
        derivedStateOf {
            resultState.value == false && !permissionsState.shouldShowRationale
        }
    }

    if (permissionsState.allPermissionsGranted) {
        content()
    } else if (pending) {
        // Dismissing does nothing, so confirm, which reports true, is the only way out.
        AlertDialog(
            onDismissRequest = {
                // Do nothing
            },
            confirmButton = {
                CdiTextButton(
                    onClick = {
                        onPermissionDenied(true)
                    },
                    text = stringResource(R.string.button_confirm)
                )
            },
            text = dialogText
        )
    } else if (requestedState.value) {
        // Reached after a denial while a rationale is now due, so the caller gets false.
        LaunchedEffect(key1 = Unit, block = {
            onPermissionDenied(false)
        })
    } else if (permissionsState.shouldShowRationale) {
        // Reached only before any result, since later the branches above match first.
        AlertDialog(
            onDismissRequest = {
                // Do nothing
            },
            confirmButton = {
                CdiTextButton(
                    onClick = { permissionsState.launchMultiplePermissionRequest() },
                    text = stringResource(R.string.button_confirm)
                )
            },
            text = {
                Text(rationaleMessage)
            }
        )
    } else {
        LaunchedEffect(key1 = Unit, block = {
            permissionsState.launchMultiplePermissionRequest()
        })
    }
}
