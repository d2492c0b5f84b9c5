/*
 * Fixed sample content for product cards: a title row with an icon and an uppercased label, and a
 * surface-colored panel stacking three cards that differ in price, customer credibility and
 * purchase status. Each piece is a composable lambda held in an object, so it can be invoked or
 * handed on as slot content.
 */
package com.zalrolin.android.ui.pastperformances

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.EnumEcommercePurchaseStatus
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal
import java.util.Locale

internal object GalreNorCardComposables {
    val titleContent: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            GalreNorIcon()
            // One 8dp-wide modifier serves both spacers, giving the text the same gap before and
            // after it.
            val paddingModifier = Modifier.width(8.dp)
            Spacer(paddingModifier)
            // Locale.ROOT keeps the uppercasing the same on every device locale, so
            // language-specific case rules do not alter the label.
            Text(stringResource(R.string.past_performances_none).uppercase(Locale.ROOT))
            Spacer(paddingModifier)
        }
    }

    /**
     * Background comes before padding in the modifier chain, so the surface color also fills the
     * 16dp inset around the cards.
     */
    val purchaseContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(16.dp)
        ) {
            Column {
                // Baseline card with price 3 and quantity 5, leaving credibility, purchase status
                // and variable-price options at the card's defaults.
                GalreNorProductCard(
                    label = "Past Performance Card",
                    description = "PPs with descriptions of their contents and things about horses and other stuff.",
                    price = MoneyUtils.toCurrencyDecimal(3),
                    quantity = 5
                )
                // Zero-price purchased case for a preferred customer, and the only one of the
                // three cards that turns on allowVariablePrice.
                GalreNorProductCard(
                    label = "Preferred Customer Purchased",
                    description = "PPs with descriptions of their contents and things about horses and other stuff.",
                    price = MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
                    quantity = 5,
                    credibilityStatus = EnumCustomerCredibilityStatus.PREFERRED,
                    purchaseStatus = EnumEcommercePurchaseStatus.PURCHASED,
                    allowVariablePrice = true
                )
                // Same zero-price purchase with a PAYUPFRONT customer, for comparison with the
                // preferred card above.
                GalreNorProductCard(
                    label = "Non-Preferred Customer Purchased",
                    description = "PPs with descriptions of their contents and things about horses and other stuff.",
                    price = MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
                    quantity = 5,
                    credibilityStatus = EnumCustomerCredibilityStatus.PAYUPFRONT,
                    purchaseStatus = EnumEcommercePurchaseStatus.PURCHASED
                )
            }
        }
    }
}
