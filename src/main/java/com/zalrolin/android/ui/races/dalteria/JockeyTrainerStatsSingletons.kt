/*
 * Keeps composable content blocks as reassignable properties of a singleton, so the same lambda
 * instances are reused. Two are ColumnScope blocks for an unavailable-content state, and one
 * renders the stats screen with fixed sample state.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import app.ui.icons.AlertIcon
import app.dalteria.JockeyTrainerStatsState

object JockeyTrainerStatsSingletons {
    /**
     * Alert icon in its open state, tinted with the theme's primary colour.
     */
    var lambda1: @Composable ColumnScope.() -> Unit = {
        AlertIcon(
            tint = MaterialTheme.colors.primary,
            isOpen = true
        )
    }

    /**
     * Centred unavailable message with a 30dp inset on each side.
     */
    var lambda2: @Composable ColumnScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(
                horizontal = 30.dp
            ),
            text = stringResource(id = R.string.jockey_trainer_content_unavailable),
            textAlign = TextAlign.Center
        )
    }

    @JvmField
    var lambda3: @Composable () -> Unit = {
        JockeyTrainerStatsScreen(
            state = JockeyTrainerStatsState(
                personDisplayName = "Bradward \"Brad\" Boimler",
                personShortenedName = "Brad Boimler",
                statsYear = "2023"
            )
        )
    }
}
