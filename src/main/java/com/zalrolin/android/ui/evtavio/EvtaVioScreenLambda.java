/*
 * Bundles the eight state objects, sixteen callbacks and four ints the evtaVio screen needs into
 * one immutable object. When Compose calls invoke with a Composer and an Integer, every field is
 * forwarded in declaration order to EvtaVioScreenKt.evtaVioScreen and its result is returned.
 * Nothing is computed or validated in between, so this class only carries values from the caller
 * to the screen function.
 */
package com.zalrolin.android.ui.evtavio;

import androidx.compose.runtime.Composer;

import betlist.BetListState;

import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState;
import com.zalrolin.android.ui.common.TabRowState;
import com.zalrolin.android.ui.common.state.ActionStateHolder;
import com.zalrolin.android.ui.common.state.SnackbarState;
import com.zalrolin.android.ui.common.state.SsnCollectionViewState;

import app.melvotec.state.MelvoTecActionState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures all arguments for EvtaVioScreenKt.evtaVioScreen so Compose can call it as a two-argument
 * function. The field names do not match their types, for example actionHandler is a TabRowState
 * and listState is a SnackbarState. Go by the types and the argument order when changing anything.
 */
public final class EvtaVioScreenLambda implements Function2 {
    /**
     * The eight state fields each have a distinct type, so swapping two of them fails to compile,
     * unlike the callback fields below.
     */
    public final TabRowState actionHandler;
    public final BetListState betContext;
    public final CancelWagerActionState cancelWagerState;
    public final MelvoTecActionState betDetails;
    public final EvtaVioErrors errors;
    public final ActionStateHolder actionState;
    public final SnackbarState listState;
    public final SsnCollectionViewState betState;
    /**
     * Six callbacks are Function1 and ten are Function0, interleaved; each must sit in the same
     * slot as in evtaVioScreen.
     */
    public final Function1 onBetSelected;
    public final Function1 onCancelBet;
    public final Function0 onRefresh;
    public final Function0 onBack;
    public final Function0 onFilter;
    public final Function0 onRetry;
    public final Function1 onSortChanged;
    public final Function1 onTabSelected;
    public final Function0 onDismiss;
    public final Function1 onExpand;
    public final Function0 onRefreshAll;
    public final Function0 onClear;
    public final Function1 onOpenDetail;
    public final Function0 onSubmit;
    public final Function0 onConfirm;
    public final Function0 onCancelAll;
    /**
     * The four trailing ints are all int and are not read here, so only the argument order ties
     * each to its meaning.
     */
    public final int pageCount;
    public final int visibleCount;
    public final int selectedIndex;
    public final int listIndex;

    /**
     * Each argument goes into the field of the same position without checks; nulls are accepted
     * and reach evtaVioScreen unchanged.
     */
    public EvtaVioScreenLambda(TabRowState actionHandler, BetListState betContext, CancelWagerActionState cancelWagerState, MelvoTecActionState betDetails, EvtaVioErrors errors, ActionStateHolder actionState, SnackbarState listState, SsnCollectionViewState betState, Function1 onBetSelected, Function1 onCancelBet, Function0 onRefresh, Function0 onBack, Function0 onFilter, Function0 onRetry, Function1 onSortChanged, Function1 onTabSelected, Function0 onDismiss, Function1 onExpand, Function0 onRefreshAll, Function0 onClear, Function1 onOpenDetail, Function0 onSubmit, Function0 onConfirm, Function0 onCancelAll, int pageCount, int visibleCount, int selectedIndex, int listIndex) {
        this.actionHandler = actionHandler;
        this.betContext = betContext;
        this.cancelWagerState = cancelWagerState;
        this.betDetails = betDetails;
        this.errors = errors;
        this.actionState = actionState;
        this.listState = listState;
        this.betState = betState;
        this.onBetSelected = onBetSelected;
        this.onCancelBet = onCancelBet;
        this.onRefresh = onRefresh;
        this.onBack = onBack;
        this.onFilter = onFilter;
        this.onRetry = onRetry;
        this.onSortChanged = onSortChanged;
        this.onTabSelected = onTabSelected;
        this.onDismiss = onDismiss;
        this.onExpand = onExpand;
        this.onRefreshAll = onRefreshAll;
        this.onClear = onClear;
        this.onOpenDetail = onOpenDetail;
        this.onSubmit = onSubmit;
        this.onConfirm = onConfirm;
        this.onCancelAll = onCancelAll;
        this.pageCount = pageCount;
        this.visibleCount = visibleCount;
        this.selectedIndex = selectedIndex;
        this.listIndex = listIndex;
    }

    /**
     * p0 must be a Composer and p1 an Integer; other types throw ClassCastException before the
     * screen is called.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // The argument order must match evtaVioScreen exactly. Many neighbouring parameters share a
        // type, such as Function0 or Function1, so a swap still compiles.
        return EvtaVioScreenKt.evtaVioScreen(this.actionHandler, this.betContext, this.cancelWagerState, this.betDetails, this.errors, this.actionState, this.listState, this.betState, this.onBetSelected, this.onCancelBet, this.onRefresh, this.onBack, this.onFilter, this.onRetry, this.onSortChanged, this.onTabSelected, this.onDismiss, this.onExpand, this.onRefreshAll, this.onClear, this.onOpenDetail, this.onSubmit, this.onConfirm, this.onCancelAll, this.pageCount, this.visibleCount, this.selectedIndex, this.listIndex, (Composer) p0, (Integer) p1);
    }
}
