/*
 * Holds every argument the account history main content needs so that it can be run later through
 * the two-argument invoke of kotlin's Function2. The constructor stores each value once in a final
 * field. invoke adds only the Composer and Integer it is given, passes everything to
 * AccountHistoryScreenKt.forwardAccountHistoryMainContent in constructor order, and returns that
 * call's result. No field is read or changed anywhere else, so repeated invocations replay
 * identical stored values.
 */
package com.zalrolin.android.ui.account.accounthistory;

import history.AccountHistoryUiState;

import composable.ComposableFunction3;

import androidx.compose.material.U_2;
import androidx.compose.runtime.Composer;

import com.zalrolin.android.ui.common.state.AlertDialogState;
import com.zalrolin.android.ui.common.state.SnackbarState;
import com.zalrolin.android.ui.common.state.SsnCollectionViewState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountHistoryContentLambda implements Function2 {
    public final U_2 scaffoldState;
    public final AccountHistoryUiState accountHistory;
    public final AlertDialogState alertDialogState;
    public final boolean isRefreshing;
    public final SsnCollectionViewState listState;
    public final SnackbarState errorState;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final Function0 onCancelWager;
    public final ComposableFunction3 navigationHandler;
    public final Function2 content;
    public final Function1 onFilterChange;
    public final Function0 onDismiss;
    /**
     * The three int fields go unchanged from construction to the forwarded call; this class never
     * reads or combines their bits.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultsFlags;

    /**
     * Parameter order matches the forwarded call's leading arguments. Five parameters share the
     * Function0 type, so swapping two of them, such as onBack and onRetry, would still compile but
     * wire the wrong callback.
     */
    public AccountHistoryContentLambda(
            U_2 scaffoldState,
            AccountHistoryUiState accountHistory,
            AlertDialogState alertDialogState,
            boolean isRefreshing,
            SsnCollectionViewState listState,
            SnackbarState errorState,
            Function0 onBack,
            Function0 onRetry,
            Function0 onRefresh,
            Function0 onCancelWager,
            ComposableFunction3 navigationHandler,
            Function2 content,
            Function1 onFilterChange,
            Function0 onDismiss,
            int changedFlags,
            int changedFlags2,
            int defaultsFlags) {
        this.scaffoldState = scaffoldState;
        this.accountHistory = accountHistory;
        this.alertDialogState = alertDialogState;
        this.isRefreshing = isRefreshing;
        this.listState = listState;
        this.errorState = errorState;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onCancelWager = onCancelWager;
        this.navigationHandler = navigationHandler;
        this.content = content;
        this.onFilterChange = onFilterChange;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 and p2 are cast without a check, so a non-null argument of another type throws
        // ClassCastException before the forwarded call starts.
        return AccountHistoryScreenKt.forwardAccountHistoryMainContent(
                scaffoldState,
                accountHistory,
                alertDialogState,
                isRefreshing,
                listState,
                errorState,
                onBack,
                onRetry,
                onRefresh,
                onCancelWager,
                navigationHandler,
                content,
                onFilterChange,
                onDismiss,
                changedFlags,
                changedFlags2,
                defaultsFlags,
                (Composer) p1,
                (Integer) p2);
    }
}
