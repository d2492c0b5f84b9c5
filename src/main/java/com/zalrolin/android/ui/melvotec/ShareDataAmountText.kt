/*
 * Shows the share buy-in label above the given amount, formatted as currency through MoneyUtils.
 * Cents are shown only when hasCents finds them in the amount, so a whole amount prints without
 * them. The label stays on one line and is cut with an ellipsis if too long.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zalrolin.android.R
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

@Composable
fun RowScope.ShareDataAmount(
    modifier: Modifier = Modifier,
    amount: BigDecimal
) {
    MelvoTecDataItem(
        modifier = modifier,
        label = {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.share_buy_in),
                style = it,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        text = {
            Text(
                text = MoneyUtils.formatCurrency(
                    MoneyUtils.toCurrencyDecimal(
                        amount
                    ),
                    showCents = MoneyUtils.hasCents(amount)
                ),
                style = it
            )
        }
    )
}
