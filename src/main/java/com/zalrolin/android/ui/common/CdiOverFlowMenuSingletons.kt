/*
 * Keeps two composable lambdas in one object, so each is built once and the same instance is
 * reused: an overflow menu icon tinted with the current content color, and the overflow menu
 * content.
 */
package com.zalrolin.android.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object CdiOverFlowMenuSingletons {
    /**
     * The icon's content description comes from a string resource looked up by its numeric id.
     */
    val overFlowMenuIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreVert,
            stringResource(2132018216),
            tint = LocalContentColor.current,
        )
    }

    val overFlowMenuContent: @Composable () -> Unit = {
        CdiOverflowMenu()
    }
}
