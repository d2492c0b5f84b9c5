/*
 * Supplies the composable pieces of the account history screen as lambdas held by one object: a
 * centred title, an alert icon drawn inside an i_2 receiver scope, a back-arrow icon and three
 * previews. The paging preview builds three sample transaction groups, joins them into one fixed
 * PagingData and wraps that in a MutableStateFlow inside AccountHistoryUiState. It then renders
 * the screen content with the SSN collection banner switched on. The other two previews take no
 * input and render the top app bar and the empty state.
 */
package com.zalrolin.android.ui.account.accounthistory

import app.ui.icons.AlertIcon
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.PagingData
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.buildTransactions
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import icons.AppIcons
import kotlinx.coroutines.flow.MutableStateFlow
import uistate.AccountHistoryUiState
import vectors.Back

object AccountHistoryComposables {
    val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.account_history_screen_title),
            textAlign = TextAlign.a(),
        )
    }

    val cdiInfoView: @Composable i_2.() -> Unit = {
        AlertIcon(
            color = MaterialTheme.colors.l(),
            label = true
        )
    }

    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = AppIcons.Default.Back,
            contentDescription = stringResource(id = R.string.general_back_button_content_description, stringResource(R.string.my_account_screen_title))
        )
    }

    val screenPreview: @Composable () -> Unit = {
        AccountHistoryTopAppBar()
    }

    val pagingPreview: @Composable () -> Unit = {
        val trueTransactionGroup = buildTransactions(isPending = true, isTodaysTransactions = true, startingCount = "a")
        val todaysTransactionGroup = buildTransactions(isPending = false, isTodaysTransactions = true, startingCount = "b")
        val oldTransactionGroup = buildTransactions(isPending = false, isTodaysTransactions = false, startingCount = "c")
        val pagingData = PagingData.from(
            trueTransactionGroup + todaysTransactionGroup + oldTransactionGroup
        )
        val state = AccountHistoryUiState(
                        transactions = MutableStateFlow(pagingData)
                    )
        AccountHistoryScreenContent(
            state,
            ssnCollectionViewState = SsnCollectionViewState(
                showSsnCollectionView = true,
                winningsAmount = "$2,500",
                bannerButtonState = ButtonState(LocalizedString(R.string.continue_action_label))
            )
        )
    }

    val defaultScreenPreview: @Composable () -> Unit = {
        AccountHistoryEmptyState()
    }
}
