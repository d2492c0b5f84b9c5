/*
 * Derives what a transaction details view shows from an optional AccountTransaction: a title, a
 * title resource, and flags for betting, amount, editing, history and results. Every derived value
 * is false, null or empty when no transaction is set. bettable, title and titleResId are computed
 * once at construction, and the other flags are computed again on each read. Because this is a
 * data class, copy builds a new instance and computes these values again.
 */
package com.zalrolin.android.ui.common.state

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.utilities.empty

data class TransactionDetailsState(
    val show: Boolean = false,
    val transaction: AccountTransaction? = null,
    val videoData: VideoDialogData? = null,
    val finishOrder: String = String.empty(),
    val betAction: ButtonState = ButtonState(buttonText = LocalizedString(R.string.bet_again_button), isVisible = false),
    val locationProvider: LocationProvider? = null
) {

    /**
     * True for a non-pending wager, or whenever isFrozenWagerOfWager is true, pending or not.
     */
    private val bettable: Boolean = (transaction?.pending == false && transaction.isWager) || transaction?.isFrozenWagerOfWager == true
    val isBettable
        get() = bettable

    val title: String = when {
        transaction == null -> String.empty()
        transaction.isWager -> transaction.trackName
        else -> transaction.title
    }

    /**
     * Order matters: a MelvoTec transaction that is also a wager gets bet_share_role, not bet.
     */
    val titleResId: Int? = when {
        transaction == null -> null
        transaction.isMelvoTec -> R.string.bet_share_role
        transaction.isWager -> R.string.bet
        transaction.isFunding -> R.string.deposit
        transaction.isAdjustment -> R.string.adjustment
        else -> null
    }

    val isAmountVisible: Boolean
        get() = transaction?.let {
            // When cancelAllowed is null, the fallback is isCaptain for MelvoTec and false
            // otherwise.
            it.isWager && it.pending && !it.isTournament && (it.cancelAllowed ?: if (it.isMelvoTec) it.isCaptain else false)
        } ?: false

    val isEditable: Boolean
        get() = transaction?.let {
            it.isWager && it.isTodaysTransactions && it.pending && !it.isFrozenWagerOfWager && !it.isMelvoTec && !it.isTournament
        } ?: false

    val isHistoryAvailable: Boolean
        get() = (transaction?.isWager == true && transaction.isTodaysTransactions) || (transaction?.isWager == true && FeatureToggles.HIST_RESULTS.enabled)

    val isResulted: Boolean
        get() = transaction?.isWager == true && transaction.isTodaysTransactions
}
