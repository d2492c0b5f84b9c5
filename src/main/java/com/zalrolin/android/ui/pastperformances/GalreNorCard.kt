/*
 * Renders one purchasable past-performance product as a card: a title with an optional price, a
 * description and action buttons. The single-race button appears only when the product allows
 * single-race downloads. While any download is running both buttons are disabled, and only the one
 * matching [buttonLoadingRaceNumber] shows a spinner. Race 0 stands for the full card.
 */
package com.zalrolin.android.ui.pastperformances

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import com.zalrolin.android.R
import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.EnumEcommercePurchaseStatus
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

/**
 * One past-performance product: its title, price (none once bought, free or for a preferred
 * customer) and description, a button for [raceNumber] where the product sells single races, and
 * one for the full card (race 0). The button whose race is [buttonLoadingRaceNumber] spins.
 */
@Composable
fun GalreNorProductCard(
    title: String,
    description: String,
    price: BigDecimal,
    customerCredibility: EnumCustomerCredibilityStatus,
    purchaseStatus: EnumEcommercePurchaseStatus,
    allowsSingleRaceDownload: Boolean,
    raceNumber: Int,
    buttonLoadingRaceNumber: Int?,
    onDefaultAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) {
    // No price shows if any condition holds: a price of 2.50 shows for a standard customer who
    // hasn't bought it, but is hidden once purchased or for a preferred customer.
    val free = price <= BigDecimal.ZERO || purchaseStatus == EnumEcommercePurchaseStatus.PURCHASED ||
        customerCredibility == EnumCustomerCredibilityStatus.PREFERRED
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
            Text(title, style = MaterialTheme.typography.h6)
            // Currency formatting is left to MoneyUtils; only priced, unowned products get this
            // text.
            if (!free) Text(MoneyUtils.formatCurrency(price))
        }
        Text(description, style = MaterialTheme.typography.body2)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Both buttons take weight 1, so without the single-race button the full-card button
            // fills the row.
            if (allowsSingleRaceDownload) {
                // A non-null loading race disables both buttons. With loading race 3 and
                // raceNumber 3, this button spins while the full-card button is only disabled.
                CdiButton(
                    text = stringResource(R.string.race_number, raceNumber),
                    modifier = Modifier.weight(1f),
                    onClick = onDefaultAction,
                    isEnabled = buttonLoadingRaceNumber == null,
                    isLoading = buttonLoadingRaceNumber == raceNumber
                )
            }
            // Race 0 is the full card's loading marker, so buttonLoadingRaceNumber 0 spins this
            // button.
            CdiOutlinedButton(
                text = stringResource(R.string.pp_full_card),
                modifier = Modifier.weight(1f),
                onClick = onSecondaryAction,
                isEnabled = buttonLoadingRaceNumber == null,
                isLoading = buttonLoadingRaceNumber == 0
            )
        }
    }
}
