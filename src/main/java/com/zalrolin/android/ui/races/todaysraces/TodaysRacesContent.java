/*
 * Captures the fourteen arguments of one Today's Races content call in final fields. On each
 * invoke it forwards them in declaration order to TodaysRacesScreenKt.recomposeTodaysRacesContent,
 * together with the Composer and Integer passed in, and returns that call's result.
 */
package com.zalrolin.android.ui.races.todaysraces;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TodaysRacesContent implements Function2 {
    public final Modifier modifier;
    public final List races;
    public final List favorites;
    public final List tracks;
    public final Function0 onRefresh;
    public final Function1 onRaceSelected;
    public final boolean isLoading;
    public final boolean showEmptyState;
    public final Function2 rowContent;
    public final boolean isRefreshing;
    public final Function0 onRetry;
    public final int selectedIndex;
    public final int itemCount;
    public final int columnCount;

    /**
     * Values are stored as given, with no checks or copies. The three raw List parameters, three
     * booleans, three ints and two Function0 callbacks can each be swapped for another of the same
     * type without a compile error, so the argument order must match the target function exactly.
     */
    public TodaysRacesContent(Modifier modifier, List races, List favorites, List tracks, Function0 onRefresh, Function1 onRaceSelected, boolean isLoading, boolean showEmptyState, Function2 rowContent, boolean isRefreshing, Function0 onRetry, int selectedIndex, int itemCount, int columnCount) {
        this.modifier = modifier;
        this.races = races;
        this.favorites = favorites;
        this.tracks = tracks;
        this.onRefresh = onRefresh;
        this.onRaceSelected = onRaceSelected;
        this.isLoading = isLoading;
        this.showEmptyState = showEmptyState;
        this.rowContent = rowContent;
        this.isRefreshing = isRefreshing;
        this.onRetry = onRetry;
        this.selectedIndex = selectedIndex;
        this.itemCount = itemCount;
        this.columnCount = columnCount;
    }

    /**
     * The casts of p0 to Composer and p1 to Integer throw ClassCastException when other types are
     * passed.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return TodaysRacesScreenKt.recomposeTodaysRacesContent(this.modifier, this.races, this.favorites, this.tracks, this.onRefresh, this.onRaceSelected, this.isLoading, this.showEmptyState, this.rowContent, this.isRefreshing, this.onRetry, this.selectedIndex, this.itemCount, this.columnCount, (Composer) p0, (Integer) p1);
    }
}
