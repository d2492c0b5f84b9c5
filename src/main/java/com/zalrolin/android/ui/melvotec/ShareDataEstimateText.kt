/*
 * Shows the total label over an estimate of the typed share count times the given amount. The
 * product is taken as a Float and then passed through toCurrencyDecimal. For example, shareText
 * "3" with amount 2.50 gives 7.5. The estimate is null when shareText is not an integer, and that
 * null goes to hasCents and formatCurrency as is.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.melvotec.state.MelvoTecSelection
import com.zalrolin.android.R
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

@Composable
fun RowScope.ShareDataEstimate(
    modifier: Modifier = Modifier,
    selection: MelvoTecSelection,
    amount: BigDecimal
) {
    MelvoTecDataItem(
        modifier = modifier,
        label = {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.share_data_total),
                style = it,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        text = {
            // No estimate when the selected count is not a number
            val estimate = selection.shareText.toIntOrNull()?.let { count -> MoneyUtils.toCurrencyDecimal(count * amount.toFloat()) }
            Text(
                text = MoneyUtils.formatCurrency(
                    estimate,
                    showCents = MoneyUtils.hasCents(estimate)
                ),
                style = it
            )
        }
    )
}
