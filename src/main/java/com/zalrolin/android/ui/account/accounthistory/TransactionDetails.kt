/*
 * Renders the details sheet for one account-history transaction with Jetpack Compose. The outer
 * TransactionDetailsScreen wraps everything in a Scaffold whose snackbar host picks a success or
 * error style, and puts the body in a FullSheetContent titled from the state's string resource.
 * The inner overload shows either the cancel-wager view or the details, and may launch a share
 * intent first. TransactionDetailsContent stacks a scrolling column of header, wager, tournament,
 * ended-bet and common rows above a fixed actions row, and the row helpers give every label and
 * value the same padding and styling.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.melvotec.state.MelvoTecActionState
import com.zalrolin.android.R
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.FullSheetContent
import com.zalrolin.android.ui.common.SuccessSnackbar
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.evtavio.ActiveBetRow
import com.zalrolin.android.ui.evtavio.BetDetailActionsRow
import com.zalrolin.android.ui.evtavio.MelvoTecDetailRows
import com.zalrolin.android.ui.evtavio.CancelWagerView
import com.zalrolin.android.ui.evtavio.EndedBetDetailRows
import com.zalrolin.android.ui.evtavio.TournamentWagerRows
import com.zalrolin.android.ui.evtavio.TransactionAmountContent
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.ui.evtavio.WagerRaceAndType
import com.zalrolin.android.utilities.LaunchShareIntent
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.MoneyUtils.formatCurrency
import com.zalrolin.android.utilities.formatTimestamp
import com.zalrolin.android.utilities.MoneyUtils.hasCents
import java.math.BigDecimal
import theme.positiveAmountColor

/**
 * Entry point that owns the Scaffold and sheet chrome and hands the transaction state and
 * callbacks to the inner overload.
 */
@Composable
fun TransactionDetailsScreen(
    detailsState: TransactionDetailsState,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    snackbarState: SnackbarState = SnackbarState(),
    cancelWagerState: CancelWagerActionState,
    melvoTecActionState: MelvoTecActionState,
    onWagerActions: WagerActions.() -> Unit = {},
    onNavigate: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onRetry: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // The snackbar host draws nothing unless snackbarState.isVisible is true, even when the host
    // state holds a pending message.
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { hostState ->
            SnackbarHost(hostState) { data ->
                if (snackbarState.isVisible) {
                    // isSuccess only picks the style; the message text comes from the snackbar
                    // data held by the host state.
                    if (snackbarState.isSuccess) {
                        SuccessSnackbar(data)
                    } else {
                        ErrorSnackbar(data)
                    }
                }
            }
        }
    ) { paddings ->
        FullSheetContent(
            Modifier.padding(paddings),
            !cancelWagerState.showCancelWagerView,
            detailsState.titleResId?.let { stringResource(it) } ?: String.empty(),
            onNavigate
        ) {
            // The last three callbacks are passed by position, so onDismiss, onRetry and onConfirm
            // arrive as onCancelWager, onShareBet and onClose in the inner overload.
            TransactionDetailsScreen(
                detailsState,
                cancelWagerState,
                melvoTecActionState,
                onWagerActions,
                onDismiss,
                onRetry,
                onConfirm
            )
        }
    }
}

/**
 * Renders nothing while transactionDetails.transaction is null. This guard is what keeps
 * TransactionDetailsContent from throwing on a missing transaction.
 */
@Composable
fun TransactionDetailsScreen(
    transactionDetails: TransactionDetailsState,
    cancelWagerState: CancelWagerActionState,
    melvoTecActionState: MelvoTecActionState,
    onWagerActions: WagerActions.() -> Unit = {},
    onCancelWager: () -> Unit = {},
    onShareBet: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    transactionDetails.transaction?.let {
        // While the cancel-wager view is up, the detail rows and the share intent are both
        // skipped, and the outer overload passes false to FullSheetContent for the same flag.
        if (cancelWagerState.showCancelWagerView) {
            CancelWagerView(
                cancelWagerState,
                onCancelWager,
                onShareBet
            )
        } else {
            // Opens the system share sheet with the bet share summary
            if (melvoTecActionState.launchShareSheet) {
                // The share intent is launched during composition whenever isMelvoTec is true, so
                // the flag has to be cleared (onClose is handed in for that) or every
                // recomposition would reopen the share sheet.
                LaunchShareIntent(
                    onClose,
                    stringResource(
                        2132018629,
                        melvoTecActionState.usersName,
                        melvoTecActionState.usersName,
                        formatCurrency(
                            melvoTecActionState.betAmount,
                            showCents = hasCents(melvoTecActionState.betAmount)
                        ),
                        melvoTecActionState.trackName,
                        formatCurrency(
                            melvoTecActionState.sharePrice,
                            showCents = hasCents(melvoTecActionState.sharePrice)
                        ),
                        melvoTecActionState.melvoTecUrl
                    ),
                    stringResource(2132018628)
                )
            }

            // Only reached when no cancel-wager view is shown; the share intent above, if any, is
            // launched in the same composition as these rows.
            TransactionDetailsContent(
                transactionDetails = transactionDetails,
                onWagerActions = onWagerActions
            )
        }
    }
}

/**
 * Lays out a header with the title and subtitle in upper case on the left and the amount on the
 * right. showTop and showBottom are passed through unchanged to TransactionAmountContent.
 */
@Composable
fun TransactionHeaderRow(
    title: String,
    subtitle: String,
    amount: String,
    showTop: Boolean = false,
    showBottom: Boolean = false
) {
    Row(Modifier.fillMaxWidth()
        .padding(horizontal = 16.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {

        // The 0.75 and 0.25 weights split the row width three to one between the text column and
        // the amount column.
        Column(modifier = Modifier.weight(0.75f)) {
            Text(title.uppercase(), style = MaterialTheme.typography.subtitle2)
            Text(subtitle.uppercase(), style = MaterialTheme.typography.subtitle2)
        }

        Column(modifier = Modifier.weight(0.25f), horizontalAlignment = Alignment.End) {
            TransactionAmountContent(amount, showTop, showBottom)
        }
    }
}

/**
 * Emits the rows shared by every transaction, each followed by a full-width divider. The type row
 * appears only for adjustments and the id row only for wagers, so a plain transaction shows just
 * date and time, while a wager that is also an adjustment shows all four.
 */
@Composable
private fun CommonDetailRows(
    txnId: String,
    txnDate: String,
    txnTime: String,
    txnType: String = String.empty(),
    isAdjustment: Boolean = false,
    isWager: Boolean = false
) {
    if (isAdjustment) {
        TransactionDetailRow(
            text = txnType,
            label = stringResource(R.string.transaction_type)
        )

        Divider(Modifier.fillMaxWidth())
    }

    if (isWager) {
        TransactionDetailRow(
            text = txnId,
            label = stringResource(R.string.transaction_id_caption)
        )

        Divider(Modifier.fillMaxWidth())
    }

    // The date and time rows are always emitted, whatever the transaction kind.
    TransactionDetailRow(
        text = txnDate,
        label = stringResource(R.string.transaction_date)
    )

    Divider(Modifier.fillMaxWidth())

    TransactionDetailRow(
        text = txnTime,
        label = stringResource(R.string.time)
    )

    Divider(Modifier.fillMaxWidth())
}

/**
 * Base detail row: a padded column with a dimmed label over caller-supplied content. The text
 * overload below builds on it.
 */
@Composable
fun TransactionDetailRow(
    label: String,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The label keeps the current content color but drops its alpha to 0.75, so it reads
        // lighter than the value beneath it.
        Text(text = label, color = LocalContentColor.current.copy(alpha = 0.75f))
        content()
    }
}

/**
 * Convenience overload for a plain text value. The default color is read from LocalContentColor at
 * the call site.
 */
@Composable
fun TransactionDetailRow(
    text: String,
    label: String,
    color: Color = LocalContentColor.current) {
    TransactionDetailRow(label = label) {
        Text(text = text, color = color, style = MaterialTheme.typography.subtitle2)
    }
}

/**
 * Builds the full details body. It throws if the transaction is null, so callers must check for a
 * transaction first, as the inner TransactionDetailsScreen does.
 */
@Composable
fun TransactionDetailsContent(
    transactionDetails: TransactionDetailsState,
    onWagerActions: WagerActions.() -> Unit = {}
) {
    val scrollState = rememberScrollState()
    val txn = transactionDetails.transaction
        ?: throw(Exception("Invalid BetDetails object: $transactionDetails"))

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The weight of 1f lets this scrolling column take all height left over after the actions
        // row, so the actions stay pinned at the bottom while the details scroll.
        Column(
            modifier = Modifier.verticalScroll(scrollState).weight(1f)
        ) {
            // =============================================================================================
            // Transaction header/total row
            // =============================================================================================
            if (txn.isMelvoTec) {
                // MelvoTec transactions reuse the active-bet row as their header, always
                // unselected, in place of the spacer and header row.
                ActiveBetRow(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    bet = txn,
                    selected = false
                )
            } else {
                Spacer(Modifier.height(30.dp))
                // showTop is true for a negative amount, for example -5 gives true and 0 gives
                // false; showBottom mirrors isFrozenWagerOfWager.
                TransactionHeaderRow(
                    transactionDetails.title,
                    txn.subTitle,
                    txn.formattedAmount,
                    txn.amount < BigDecimal.ZERO,
                    txn.isFrozenWagerOfWager
                )
                Spacer(Modifier.height(20.dp))
            }

            // Race and type rows appear for every wager, and the MelvoTec share and cost rows
            // appear only when the wager is also MelvoTec.
            if (txn.isWager) {
                // =============================================================================================
                // Race row and Wager Type row
                // =============================================================================================
                WagerRaceAndType(txn)
                if (txn.isMelvoTec) {
                    MelvoTecDetailRows(
                        txn.melvoTecNumberOfShares,
                        txn.participantShares,
                        txn.pricePerShare,
                        txn.melvoTecCost,
                        txn.participantCost
                    )

                    Divider(Modifier.fillMaxWidth())
                }
            } else {
                // Non-wager transactions get a fixed 64dp gap where the wager rows would be.
                Spacer(Modifier.height(64.dp))
            }

            // =============================================================================================
            // Tournament Detail rows
            // =============================================================================================
            if (txn.isTournament) {
                // Tournament rows are independent of the wager branch, so they can follow either
                // the wager rows or the 64dp gap.
                TournamentWagerRows(txn.tournamentName, txn.tournamentEntryOrder)
            }

            // =============================================================================================
            // Wager Ended at Detail rows
            // =============================================================================================
            if (transactionDetails.isBettable) {
                val subTitle = transactionDetails.finishOrder
                val wager = formatCurrency(txn.wagerTotal)
                val refund = formatCurrency(txn.refundAmount)
                val payout = txn.payoutDisplay
                // Payout is highlighted only when it is strictly positive; a payout of zero keeps
                // the default content color.
                val payoutColor = if (txn.payout > BigDecimal.ZERO) {
                    MaterialTheme.colors.positiveAmountColor
                } else {
                    LocalContentColor.current
                }

                // compact is set for MelvoTec transactions, matching the shorter header they use.
                EndedBetDetailRows(
                    finishOrder = subTitle,
                    betTotal = wager,
                    refundAmount = refund,
                    payoutAmount = payout,
                    rowExtra = payoutColor,
                    compact = txn.isMelvoTec
                )

                Divider(Modifier.fillMaxWidth())
            }

            // =============================================================================================
            // Transaction detail rows
            // =============================================================================================
            CommonDetailRows(
                txnId = txn.serverTransactionId,
                txnDate = formatTimestamp("MMM d, yyyy", txn.transactionDate),
                txnTime = formatTimestamp("h:mm:ss a/z", txn.transactionDate),
                txnType = txn.serverTransactionType,
                isAdjustment = txn.isAdjustment,
                isWager = txn.isWager
            )
        }

        // The actions row sits outside the scrolling column and is shown only for wagers, after a
        // 10dp gap.
        if (txn.isWager) {
            Spacer(Modifier.height(10.dp))
            BetDetailActionsRow(
                transactionDetails.isAmountVisible,
                transactionDetails.isHistoryAvailable,
                transactionDetails.isResulted,
                transactionDetails.isEditable,
                transactionDetails.betAction,
                txn.pending && !txn.isFrozenWagerOfWager,
                onWagerActions
            )
        }
    }
}
