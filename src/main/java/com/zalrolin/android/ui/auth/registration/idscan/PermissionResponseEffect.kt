/*
 * Immediately reports a granted permission response to the callback; nothing is requested or
 * awaited.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.PermissionResponseEffect(
    onPermissionResponse: (isGranted: Boolean) -> Unit
) {
    onPermissionResponse.invoke(true)
}
