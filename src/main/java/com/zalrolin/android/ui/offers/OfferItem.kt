/*
 * Renders one offer as a card: a full-width image, the upper-cased name, an expiry line and then
 * action buttons chosen from the offer's status and action type. OfferItem lays out the content
 * and passes its three callbacks unchanged to OfferActionButtons. OfferActionButtons decides which
 * callback the main button fires and whether the view-offer callback moves to a second button.
 * Nothing is remembered between compositions; all output comes from the offer and the lambdas,
 * which default to no-ops.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import app.offers.Offer
import app.offers.formatShortExpirationDate
import com.zalrolin.android.data.enums.OfferActionTypes
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.ui.auth.registration.ButtonsColumn
import com.zalrolin.android.ui.common.CdiAsyncImage
import ui.theme.affiliate.action
import com.zalrolin.android.utilities.empty

@Composable
fun OfferItem(
    offer: Offer,
    primaryAction: () -> Unit = {},
    betNowAction: () -> Unit = {},
    depositNowAction: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The image is scaled to fill the width, with the offer icon as its placeholder.
        CdiAsyncImage(
            modifier = Modifier.fillMaxWidth(),
            url = offer.fullImageUrl,
            placeholder = painterResource(id = offer.iconResId),
            contentScale = ContentScale.FillWidth
        )

        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier.padding(horizontal = 24.dp)
        ) {
            val title = offer.name
            Text(
                text = title.uppercase(),
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Without a known expiration date a generic text is shown instead
            val expire = formatShortExpirationDate(offer) ?: stringResource(id = R.string.expires_soon)
            // The offer_expires string takes expire as its format argument, so an offer without a
            // date still gets a full sentence built around the expires_soon text.
            val description = stringResource(id = R.string.offer_expires, expire)
            Text(
                text = description,
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Button choice happens entirely in OfferActionButtons.
        OfferActionButtons(
            offer = offer,
            primaryAction = primaryAction,
            betNowAction = betNowAction,
            depositNowAction = depositNowAction
        )
    }
}

@Composable
private fun OfferActionButtons(
    offer: Offer,
    primaryAction: () -> Unit = {},
    betNowAction: () -> Unit = {},
    depositNowAction: () -> Unit = {}
) {
    val defaultLabel = stringResource(id = R.string.view_offer)
    // These three keep their initial values unless the active bet/deposit branch below reassigns
    // them.
    var secondaryColor = MaterialTheme.colors.primary
    var secondaryLabel = String.empty()
    var secondaryAction = {}

    val offerAction = offer.actionType

    val label: String
    val action: () -> Unit
    // Active bet/deposit offers get their own primary button; the default action moves to the secondary one
    if (offer.status == OfferStatus.Active && offerAction in listOf(OfferActionTypes.BET_NOW, OfferActionTypes.DEPOSIT_NOW)) {
        label = stringResource(id = offerAction.description)
        action = {
            when (offerAction) {
                OfferActionTypes.BET_NOW -> betNowAction()
                OfferActionTypes.DEPOSIT_NOW -> depositNowAction()
                else -> {}
            }
        }
        // The theme's action color replaces colors.primary, and it is passed to ButtonsColumn as
        // primaryColor.
        secondaryColor = MaterialTheme.colors.action
        secondaryLabel = defaultLabel
        secondaryAction = primaryAction
    } else {
        label = defaultLabel
        action = primaryAction
    }

    Column(
        modifier = Modifier.fillMaxHeight(1f),
        verticalArrangement = Arrangement.Center
    ) {
        // label, action and secondaryColor fill the main button, while secondaryLabel and
        // secondaryAction fill the second one.
        ButtonsColumn(
            modifier = Modifier,
            actionButtonText = label,
            primaryAction = action,
            primaryColor = secondaryColor,
            secondaryText = secondaryLabel,
            secondaryAction = secondaryAction
        )
    }
}
