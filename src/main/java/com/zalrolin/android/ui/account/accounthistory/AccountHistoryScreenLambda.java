/*
 * Holds the complete argument list for the account history screen content and replays it through
 * Function2's invoke. It carries more than the main-content holder: the cancel-wager action state,
 * a wager summary, an action state holder for dialogs, and callbacks for wager selection, cancel
 * confirmation, date and filter changes, paging and help. The constructor copies all twenty-six
 * values into final fields. invoke appends the incoming Composer and Integer, calls
 * AccountHistoryScreenKt.forwardAccountHistoryScreenContent, and returns that call's result
 * unchanged.
 */
package com.zalrolin.android.ui.account.accounthistory;

import history.AccountHistoryUiState;

import composable.ComposableFunction3;

import androidx.compose.runtime.Composer;

import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState;
import com.zalrolin.android.ui.common.state.ActionStateHolder;
import com.zalrolin.android.ui.common.state.AlertDialogState;
import com.zalrolin.android.ui.common.state.SnackbarState;
import com.zalrolin.android.ui.common.state.SsnCollectionViewState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import wager.WagerSummary;

public final class AccountHistoryScreenLambda implements Function2 {
    public final AccountHistoryUiState accountHistory;
    public final AlertDialogState alertDialogState;
    public final boolean isRefreshing;
    public final com.zalrolin.android.features.account.accountHistory.CancelWagerActionState cancelWagerState;
    public final WagerSummary wagerSummary;
    public final SsnCollectionViewState listState;
    public final ActionStateHolder dialogState;
    public final SnackbarState errorState;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function0 onCancelWager;
    public final ComposableFunction3 navigationHandler;
    public final Function0 onRetry;
    public final Function0 onDismissDialog;
    public final Function0 onClose;
    public final Function1 onSelectWager;
    public final Function0 onConfirmCancel;
    public final Function1 onDateChange;
    public final Function2 content;
    public final Function1 onFilterChange;
    public final Function0 onPageEnd;
    public final Function0 onShowHelp;
    /**
     * Three change ints and one defaults int travel as opaque values. This class passes them on in
     * this order and never inspects them.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int defaultsFlags;

    /**
     * Nine parameters are Function0 and three are Function1, so the compiler cannot catch a
     * misordered argument among them. Each must stay in the same position here, in the field
     * assignments and in the forwarded call, or a tap would trigger the wrong action.
     */
    public AccountHistoryScreenLambda(
            AccountHistoryUiState accountHistory,
            AlertDialogState alertDialogState,
            boolean isRefreshing,
            com.zalrolin.android.features.account.accountHistory.CancelWagerActionState cancelWagerState,
            WagerSummary wagerSummary,
            SsnCollectionViewState listState,
            ActionStateHolder dialogState,
            SnackbarState errorState,
            Function0 onBack,
            Function0 onRefresh,
            Function0 onCancelWager,
            ComposableFunction3 navigationHandler,
            Function0 onRetry,
            Function0 onDismissDialog,
            Function0 onClose,
            Function1 onSelectWager,
            Function0 onConfirmCancel,
            Function1 onDateChange,
            Function2 content,
            Function1 onFilterChange,
            Function0 onPageEnd,
            Function0 onShowHelp,
            int changedFlags,
            int changedFlags2,
            int changedFlags3,
            int defaultsFlags) {
        this.accountHistory = accountHistory;
        this.alertDialogState = alertDialogState;
        this.isRefreshing = isRefreshing;
        this.cancelWagerState = cancelWagerState;
        this.wagerSummary = wagerSummary;
        this.listState = listState;
        this.dialogState = dialogState;
        this.errorState = errorState;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onCancelWager = onCancelWager;
        this.navigationHandler = navigationHandler;
        this.onRetry = onRetry;
        this.onDismissDialog = onDismissDialog;
        this.onClose = onClose;
        this.onSelectWager = onSelectWager;
        this.onConfirmCancel = onConfirmCancel;
        this.onDateChange = onDateChange;
        this.content = content;
        this.onFilterChange = onFilterChange;
        this.onPageEnd = onPageEnd;
        this.onShowHelp = onShowHelp;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.defaultsFlags = defaultsFlags;
    }

    /**
     * Each call reads only the final fields plus its two arguments, so calling it more than once
     * forwards the same captured state each time.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts are unchecked: a non-null p1 that is not a Composer, or a non-null p2 that is
        // not an Integer, throws ClassCastException here.
        return AccountHistoryScreenKt.forwardAccountHistoryScreenContent(
                accountHistory,
                alertDialogState,
                isRefreshing,
                cancelWagerState,
                wagerSummary,
                listState,
                dialogState,
                errorState,
                onBack,
                onRefresh,
                onCancelWager,
                navigationHandler,
                onRetry,
                onDismissDialog,
                onClose,
                onSelectWager,
                onConfirmCancel,
                onDateChange,
                content,
                onFilterChange,
                onPageEnd,
                onShowHelp,
                changedFlags,
                changedFlags2,
                changedFlags3,
                defaultsFlags,
                (Composer) p1,
                (Integer) p2);
    }
}
