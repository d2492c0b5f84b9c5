/*
 * Holds fixed composable lambdas for the sire and dam stats screen: a list header, the offspring
 * error info, an alert icon, a centered message and a rendering of the content list. Each is a val
 * created once with the object, so every read returns the same lambda instance.
 */
package com.zalrolin.android.ui.races.dalteria

import app.ui.icons.AlertIcon
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.ListHeaderWithContent
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import runnerstats.SireDamPreviewData

internal object SireDamStatsComposableSingletons {
    /**
     * Header with the head-to-head text uppercased, drawn in the surface color on an onSurface
     * background with 15dp vertical padding, so the usual text and background colors are swapped.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        ListHeaderWithContent(
            text = stringResource(R.string.sire_offspring_head_2_head)
                .uppercase(),
            backgroundColor = MaterialTheme.colors.onSurface,
            headerTextStyle = MaterialTheme.typography.subtitle1.copy(
                color = MaterialTheme.colors.surface
            ),
            paddingMod = PaddingValues(vertical = 15.dp),
        )
    }

    /**
     * Shows the offspring error info as a lazy list item; the lambda at the end of the object
     * shows the same content outside any scope.
     */
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        showOffspringStatsErrorInfo()
    }

    /**
     * Alert icon in the theme's error color, for use inside a column.
     */
    val `lambda-3`: @Composable ColumnScope.() -> Unit = {
        AlertIcon(
            color = MaterialTheme.colors.error,
            hasText = true
        )
    }

    /**
     * Lowercases the resource text, centers it and pads it 30dp on each side so wrapped lines stay
     * clear of the edges.
     */
    val `lambda-4`: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cdi_units_api)
                .lowercase(),
            modifier = Modifier.padding(horizontal = 30.dp),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Renders the content list from SireDamPreviewData on the SIRE tab, using the literal tab key
     * "runner name".
     */
    val `lambda-5`: @Composable () -> Unit = {
        SireDamStatsContentList(
            sireDamPreviewData = SireDamPreviewData,
            tabKey = "runner name",
            it = RunnerStatsTabs.SIRE
        )
    }

    val `lambda-6`: @Composable () -> Unit = {
        showOffspringStatsErrorInfo()
    }
}
