/*
 * Builds the action area of one offer in a list: a details icon button, plus a single full-width
 * primary button only when the offer's status is Active. OfferActionsColumn passes two slot
 * lambdas to DetailActionsColumn. Each callback is bound to the current offer, so every
 * OfferCallbacks handler receives the offer whose control was tapped. The choice between the bet
 * and deposit buttons comes from requiresDeposit, reduced to a boolean before reaching the private
 * content composable.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.ui.common.DetailActionsColumn
import com.zalrolin.android.ui.common.LabeledIcon
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import app.ui.components.outlinedCdiButtonColors
import app.ui.components.solidCdiButtonColors
import app.offers.Offer
import ui.theme.affiliate.action

/**
 * Offer list detail actions: details button and, for active offers, the contextual primary action.
 *
 * Primary action:
 * - offer can be bet: "bet now"
 * - otherwise: "deposit now"
 */
@Composable
fun OfferActionsColumn(
    modifier: Modifier = Modifier,
    offer: Offer,
    callbacks: OfferCallbacks = OfferCallbacks.defaultInstance
) {
    // The modifier and both slots are passed positionally, so their order has to match the
    // parameter order of DetailActionsColumn.
    DetailActionsColumn(
        modifier,
        {
            OfferDetailsButton(onClick = { callbacks.onDetailsClicked(offer) })
        },
        {
            // For any other status the second slot emits nothing, so non-active offers show only
            // the details button.
            if (offer.status == OfferStatus.Active) {
                // canBet is the negation of requiresDeposit. For example, requiresDeposit = true
                // gives canBet = false, and the deposit button is shown instead of the bet button.
                val canBet = !offer.requiresDeposit
                OfferActionsColumnContent(
                    canBet = canBet,
                    onBetNow = { callbacks.onBetNowClicked(offer) },
                    onDepositNow = { callbacks.onDepositNowClicked(offer) }
                )
            }
        }
    )
}

@Composable
private fun OfferActionsColumnContent(
    canBet: Boolean,
    onBetNow: () -> Unit,
    onDepositNow: () -> Unit
) {
    // Exactly one button is emitted. Both fill the width and set an accessibility description from
    // button_content_description formatted with the label. They differ in style: bet is outlined
    // with action-colored content, while deposit is solid with an action-colored background.
    if (canBet) {
        // The label is uppercased at runtime, so the formatted content description also carries
        // the uppercase text.
        val label = stringResource(R.string.txt_bet_now).uppercase()
        val description = stringResource(R.string.button_content_description, label)
        CdiOutlinedButton(
            text = label,
            onClick = onBetNow,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = description },
            colors = androidx.compose.material.ButtonDefaults.outlinedCdiButtonColors(
                contentColor = MaterialTheme.colors.action
            )
        )
    } else {
        val label = stringResource(R.string.deposit_now).uppercase()
        val description = stringResource(R.string.button_content_description, label)
        CdiButton(
            text = label,
            onClick = onDepositNow,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = description },
            colors = androidx.compose.material.ButtonDefaults.solidCdiButtonColors(
                backgroundColor = MaterialTheme.colors.action
            )
        )
    }
}

/**
 * Details button for offer card.
 * LabeledIcon with details icon (ic_details) and "details" label.
 */
@Composable
private fun OfferDetailsButton(
    onClick: () -> Unit = {}
) {
    // The click handler sits on the 48dp icon itself, and the icon takes its tint from the current
    // content color.
    LabeledIcon(
        labelRes = R.string.details,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_details),
                contentDescription = stringResource(R.string.details_icon_description),
                modifier = Modifier
                    .size(48.dp)
                    .clickable { onClick() },
                tint = LocalContentColor.current
            )
        }
    )
}
