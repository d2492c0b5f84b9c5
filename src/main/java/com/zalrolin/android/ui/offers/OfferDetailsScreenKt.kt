/*
 * Builds the offer details screen from an OfferDetailsViewState and reports user actions back
 * through callbacks, holding no state of its own apart from the remembered scaffold state. The
 * Scaffold shows a back-arrow app bar and an error snackbar, and its body is one of three things:
 * a loading spinner, the offer's details, or an error message. Offer data passes into
 * PrimaryDetailsColumn and HowToWinColumn. The offer's action type decides which button is drawn
 * and which of the bet, deposit or claim callbacks a click calls.
 */
package com.zalrolin.android.ui.offers

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.OfferActionTypes
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiAsyncImage
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.HtmlText
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.utilities.empty

import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButtonWithContent
import app.ui.components.CdiSurface
import app.ui.components.solidCdiButtonColors
import app.ui.components.outlinedCdiButtonColors

import app.offers.formatShortExpirationDate

import ui.theme.affiliate.onPrimaryDark
import ui.theme.affiliate.tertiary

import offerstate.OfferDetailsViewState

/**
 * Every parameter has a default, so the screen can be built with no arguments. The screen only
 * reads viewState and snackbarState; each change is handled by the caller through the callbacks.
 */
@Composable
fun OfferDetailsScreen(
    viewState: OfferDetailsViewState = OfferDetailsViewState(),
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = { },
    onBetClick: () -> Unit = { },
    onDepositClick: () -> Unit = { },
    onClaimClick: () -> Unit = { },
    onSnackbarResult: (SnackbarResult) -> Unit = { }
) {
    // The remembered scaffold state keeps one snackbarHostState across recompositions. Both
    // ShowSnackbar and the Scaffold's snackbarHost use it, so a snackbar queued by one is drawn by
    // the other.
    val scaffoldState = rememberScaffoldState()

    // ShowSnackbar runs only while snackbarState.isVisible is true, and onSnackbarResult receives
    // the result when the snackbar closes.
    if (snackbarState.isVisible) {
        ShowSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            snackbarState = snackbarState,
            onSnackbarClosed = onSnackbarResult
        )
    }

    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            CdiAppBar(
                title = stringResource(R.string.details),
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = onBackClick
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = it) { data ->
                if (snackbarState.isVisible) {
                    // The host checks isVisible again, so snackbar data still in the host after
                    // the state turns invisible draws nothing.
                    ErrorSnackbar(snackbarData = data)
                }
            }
        }
    ) { contentPadding ->
        when {
            (viewState.isSummaryLoading) -> {
                // The branches are checked in order, so loading wins even when an offer is already
                // present. Error content appears only when loading is false and offer is null.
                CircularLoadingSpinner()
            }

            (viewState.offer != null) -> {
                val offer = viewState.offer

                // The Scaffold's content padding keeps the details clear of the app bar, and the
                // vertical scroll lets a long description or long terms be scrolled.
                Column(
                    modifier = Modifier.padding(paddingValues = contentPadding).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The image takes the full width and scales to that width. The offer's icon
                    // resource is passed as the placeholder painter.
                    CdiAsyncImage(
                        modifier = Modifier.fillMaxWidth(),
                        url = offer.fullImageUrl,
                        placeholder = painterResource(id = offer.iconResId),
                        contentScale = ContentScale.FillWidth
                    )

                    // The subtitle fills the expires string with the formatted short expiration
                    // date. When formatShortExpirationDate returns null, the on_off string is used
                    // instead.
                    PrimaryDetailsColumn(
                        title = offer.name,
                        subtitle = stringResource(
                            id = R.string.expires,
                            formatShortExpirationDate(offer = offer) ?: stringResource(id = R.string.on_off)
                        ),
                        description = offer.description,
                        viewState.buttonState,
                        actionType = offer.actionType,
                        onBetClick = onBetClick,
                        onDepositClick = onDepositClick,
                        onClaimClick = onClaimClick
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // The text falls back in order: the offer's howToWin, then viewState.terms,
                    // then the offer_disclaimer string. For example, a null howToWin with terms
                    // "T" shows "T".
                    HowToWinColumn(description = offer.howToWin ?: viewState.terms ?: stringResource(id = R.string.offer_disclaimer))
                }
            }

            else -> {
                OfferDetailsErrorContent()
            }
        }
    }
}

/**
 * The error state draws OffersErrorContent with the offer_details_error title.
 */
@Composable
private fun OfferDetailsErrorContent() {
    OffersErrorContent(
        title = stringResource(id = R.string.offer_details_error),
    )
}

/**
 * Draws, on a tertiary-coloured surface with 20dp padding and spacing, the uppercased title, the
 * subtitle in the primary colour, the HTML description and one action button.
 */
@Composable
private fun PrimaryDetailsColumn(
    title: String,
    subtitle: String,
    description: String,
    buttonState: ButtonState,
    actionType: OfferActionTypes,
    onBetClick: () -> Unit = {},
    onDepositClick: () -> Unit = {},
    onClaimClick: () -> Unit = {}
) {
    val isCompleted = actionType == OfferActionTypes.CLAIMED

    CdiSurface(modifier = Modifier, color = MaterialTheme.colors.tertiary) {
        Column(
            modifier = Modifier.padding(20.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text(
                text = title.uppercase(),
                style = MaterialTheme.typography.h6
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.primary)
            )

            HtmlText(html = description)

            // CLAIMED and EXPIRED offers get a disabled outlined status button. Every other action
            // type gets a solid button whose label comes from actionType.description.
            if (isCompleted || actionType == OfferActionTypes.EXPIRED) {
                OfferDetailsOutlinedButton(actionType = actionType)
            } else {
                val label = stringResource(id = actionType.description)
                // The accessibility description wraps the label in the button_content_description
                // format. It uses the label before uppercasing, while the visible text is
                // uppercased.
                val buttonContentDescription = stringResource(id = R.string.button_content_description, label)

                // buttonState controls whether the button is enabled and whether it shows loading.
                // CLAIM_NOW uses the secondary colour for its background; every other action type
                // uses onPrimaryDark.
                CdiButton(
                    modifier = Modifier.semantics {
                        this.contentDescription = buttonContentDescription
                    }.fillMaxWidth(),
                    text = stringResource(id = actionType.description).uppercase(),
                    isEnabled = buttonState.isEnabled,
                    isLoading = buttonState.isLoading,
                    colors = ButtonDefaults.solidCdiButtonColors(
                        backgroundColor = if (actionType == OfferActionTypes.CLAIM_NOW) MaterialTheme.colors.secondary else MaterialTheme.colors.onPrimaryDark
                    ),
                    onClick = {
                        when (actionType) {
                            // A click is routed by action type: CLAIM_NOW calls onClaimClick,
                            // BET_NOW calls onBetClick and DEPOSIT_NOW calls onDepositClick. Any
                            // other type that reaches this branch does nothing on click.
                            OfferActionTypes.CLAIM_NOW -> onClaimClick()
                            OfferActionTypes.BET_NOW -> onBetClick()
                            OfferActionTypes.DEPOSIT_NOW -> onDepositClick()
                            else -> null
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws the how_to_win heading in body2 style above the given text, which is rendered as HTML,
 * with 20dp padding and spacing.
 */
@Composable
private fun HowToWinColumn(description: String) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            text = stringResource(id = R.string.how_to_win),
            style = MaterialTheme.typography.body2
        )

        HtmlText(html = description)
    }
}

/**
 * Draws a status button that is always disabled. CLAIMED maps to the claimed string and EXPIRED to
 * the expired string, and any other type leaves the label empty. PrimaryDetailsColumn calls this
 * only for CLAIMED and EXPIRED.
 */
@Composable
private fun OfferDetailsOutlinedButton(actionType: OfferActionTypes) {
    @StringRes val buttonLabelResource: Int? = when (actionType) {
        OfferActionTypes.CLAIMED -> R.string.claimed
        OfferActionTypes.EXPIRED -> R.string.expired
        else -> null
    }
    // The label is uppercased when a resource was chosen; otherwise it stays empty. The
    // accessibility description below is built from this same label.
    val label = buttonLabelResource?.let { stringResource(id = it).uppercase() } ?: String.empty()
    val buttonContentDescription = stringResource(id = R.string.button_content_description, label)
    // The primary colour is used for the button colours, the icon tint and the text, so all three
    // match.
    val contentColor = MaterialTheme.colors.primary

    CdiOutlinedButtonWithContent(
        modifier = Modifier.semantics {
            this.contentDescription = buttonContentDescription
        }.fillMaxWidth(),
        isEnabled = false,
        colors = ButtonDefaults.outlinedCdiButtonColors(backgroundColor = contentColor)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only CLAIMED shows the success icon before the label. Its own content description
            // fills the status_content_description format with the success string.
            if (actionType == OfferActionTypes.CLAIMED) {
                val statusContentDescription = stringResource(id = R.string.status_content_description, stringResource(id = R.string.success))

                Icon(
                    painter = painterResource(id = R.drawable.ic_status_success),
                    contentDescription = statusContentDescription,
                    tint = contentColor
                )
            }

            Text(
                text = label,
                color = contentColor
            )
        }
    }
}
