/*
 * Holds the twenty arguments of one BrineZo screen call and replays them. The constructor stores
 * each value in a final field, and invoke passes all of them, unchanged and in a fixed order, to
 * BrineZoScreenKt.recomposeBrineZoScreen, adding the Composer and Integer it receives.
 * Implementing the raw Function2 lets the object be passed wherever a two-argument function is
 * expected. Because no field changes after construction, every invocation repeats the same call
 * with the same captured values.
 */
package com.zalrolin.android.ui.brinezo;

import androidx.compose.runtime.Composer;

import com.zalrolin.android.ui.common.state.SnackbarState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.state.BrineZoDialogState;
import app.ui.state.BrineZoUIState;

public final class BrineZoScreenWrapper implements Function2 {
    public final BrineZoUIState alerts;
    public final boolean isLoading;
    public final BrineZoDialogState brineZoState;
    public final SnackbarState uiState;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function0 onDismiss;
    public final Function1 onAlertClick;
    public final Function2 rowContent;
    public final Function2 headerContent;
    public final Function2 footerContent;
    public final Function1 onFilterChange;
    public final Function1 onSortChange;
    public final Function0 onSelectAll;
    public final Function0 onClearAll;
    public final Function1 onItemSwipe;
    public final Function2 actions;
    public final int selectedIndex;
    public final int itemCount;
    public final int columnCount;

    /**
     * Nothing is checked or copied here, so every reference, including null, is kept as given.
     * Five Function0, four Function1 and four Function2 parameters, plus three ints, sit side by
     * side, so swapping two of the same type still compiles.
     */
    public BrineZoScreenWrapper(BrineZoUIState alerts, boolean isLoading, BrineZoDialogState brineZoState, SnackbarState uiState, Function0 onBack, Function0 onRefresh, Function0 onDismiss, Function1 onAlertClick, Function2 rowContent, Function2 headerContent, Function2 footerContent, Function1 onFilterChange, Function1 onSortChange, Function0 onSelectAll, Function0 onClearAll, Function1 onItemSwipe, Function2 actions, int selectedIndex, int itemCount, int columnCount) {
        this.alerts = alerts;
        this.isLoading = isLoading;
        this.brineZoState = brineZoState;
        this.uiState = uiState;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onDismiss = onDismiss;
        this.onAlertClick = onAlertClick;
        this.rowContent = rowContent;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.onFilterChange = onFilterChange;
        this.onSortChange = onSortChange;
        this.onSelectAll = onSelectAll;
        this.onClearAll = onClearAll;
        this.onItemSwipe = onItemSwipe;
        this.actions = actions;
        this.selectedIndex = selectedIndex;
        this.itemCount = itemCount;
        this.columnCount = columnCount;
    }

    /**
     * p0 is cast to Composer and p1 to Integer, so arguments of any other type fail with
     * ClassCastException before the screen function runs. The screen function's return value is
     * handed back as is.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // Several callbacks share a functional type, so the order here must follow
        // recomposeBrineZoScreen or handlers would be wired to the wrong events.
        return BrineZoScreenKt.recomposeBrineZoScreen(this.alerts, this.isLoading, this.brineZoState, this.uiState, this.onBack, this.onRefresh, this.onDismiss, this.onAlertClick, this.rowContent, this.headerContent, this.footerContent, this.onFilterChange, this.onSortChange, this.onSelectAll, this.onClearAll, this.onItemSwipe, this.actions, this.selectedIndex, this.itemCount, this.columnCount, (Composer) p0, (Integer) p1);
    }
}
