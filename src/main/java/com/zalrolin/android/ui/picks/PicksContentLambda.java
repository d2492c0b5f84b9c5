/*
 * Captures a picks list's modifier, state, four display flags, four callbacks and two positions
 * for PicksContentKt.picksContent. invoke supplies the Composer and an Integer and returns
 * picksContent's result.
 */
package com.zalrolin.android.ui.picks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PicksContentLambda implements Function2 {
    public final Modifier modifier;
    public final PicksState uiState;
    /**
     * The four booleans run back to back, so only argument order keeps isLoading, isEmpty,
     * showHeader and showFooter apart.
     */
    public final boolean isLoading;
    public final boolean isEmpty;
    public final boolean showHeader;
    public final boolean showFooter;
    /**
     * Function0 and Function1 callbacks alternate; onRefresh and onOpen can be swapped with each
     * other, as can onSelect and onScroll.
     */
    public final Function0 onRefresh;
    public final Function1 onSelect;
    public final Function0 onOpen;
    public final Function1 onScroll;
    public final int firstVisible;
    public final int lastVisible;

    public PicksContentLambda(Modifier modifier, PicksState uiState, boolean isLoading, boolean isEmpty, boolean showHeader, boolean showFooter, Function0 onRefresh, Function1 onSelect, Function0 onOpen, Function1 onScroll, int firstVisible, int lastVisible) {
        this.modifier = modifier;
        this.uiState = uiState;
        this.isLoading = isLoading;
        this.isEmpty = isEmpty;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onScroll = onScroll;
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }

    /**
     * Casts p0 to Composer and p1 to Integer; any other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return PicksContentKt.picksContent(this.modifier, this.uiState, this.isLoading, this.isEmpty, this.showHeader, this.showFooter, this.onRefresh, this.onSelect, this.onOpen, this.onScroll, this.firstVisible, this.lastVisible, (Composer) p0, (Integer) p1);
    }
}
