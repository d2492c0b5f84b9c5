/*
 * Holds two prebuilt composable lambdas for the picks hub: an alert icon and a view showing the
 * no-weekend picks message.
 */
package com.zalrolin.android.ui.picks.pickshub

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import app.ui.icons.AlertIcon

object PicksHubTheme {
    /**
     * It needs a ColumnScope receiver, so it can only be invoked inside a column scope.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {
        AlertIcon(tint = MaterialTheme.colors.secondary, isOpen = true)
    }

    val lambda2: @Composable () -> Unit = {
        NoPicksInfoView(stringResource(R.string.picks_noweekend_message))
    }
}
