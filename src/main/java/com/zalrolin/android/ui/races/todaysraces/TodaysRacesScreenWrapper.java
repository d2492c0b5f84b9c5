/*
 * Stores the twenty-three arguments of one Today's Races screen call, including navigation, pager
 * and snackbar state, in final fields set once by the constructor. Its invoke passes them
 * unchanged, in declaration order, to TodaysRacesScreenKt.recomposeTodaysRacesScreen, adding the
 * Composer and Integer it is called with, so repeated invocations replay the identical call. As a
 * raw Function2 it can be handed to any code that expects a two-argument function.
 */
package com.zalrolin.android.ui.races.todaysraces;

import androidx.compose.material.U_2;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import com.zalrolin.android.ui.common.state.SnackbarState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import racestate.RacesScreenState;

import inbox.InboxManager;

public final class TodaysRacesScreenWrapper implements Function2 {
    public final RacesScreenState state;
    public final boolean showFilters;
    public final boolean isFavorite;
    public final boolean isOffline;
    public final SnackbarState uiState;
    public final U_2 colors;
    public final NavController navController;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function0 onFilterClick;
    public final Function0 onSortClick;
    public final Function0 onTrackClick;
    public final Function1 onDateChange;
    public final Function2 content;
    public final Function1 onRaceSelected;
    public final Function0 onFavoriteClick;
    public final Function0 onScrollEnd;
    public final Function0 onRetry;
    public final InboxManager pagerState;
    public final Function0 onPullRefresh;
    public final int selectedTab;
    public final int itemCount;
    public final int columnCount;

    /**
     * No parameter is validated or copied, so null references and the caller's own mutable objects
     * are held directly.
     */
    public TodaysRacesScreenWrapper(RacesScreenState state, boolean showFilters, boolean isFavorite, boolean isOffline, SnackbarState uiState, U_2 colors, NavController navController, Function0 onBack, Function0 onRefresh, Function0 onFilterClick, Function0 onSortClick, Function0 onTrackClick, Function1 onDateChange, Function2 content, Function1 onRaceSelected, Function0 onFavoriteClick, Function0 onScrollEnd, Function0 onRetry, InboxManager pagerState, Function0 onPullRefresh, int selectedTab, int itemCount, int columnCount) {
        this.state = state;
        this.showFilters = showFilters;
        this.isFavorite = isFavorite;
        this.isOffline = isOffline;
        this.uiState = uiState;
        this.colors = colors;
        this.navController = navController;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onFilterClick = onFilterClick;
        this.onSortClick = onSortClick;
        this.onTrackClick = onTrackClick;
        this.onDateChange = onDateChange;
        this.content = content;
        this.onRaceSelected = onRaceSelected;
        this.onFavoriteClick = onFavoriteClick;
        this.onScrollEnd = onScrollEnd;
        this.onRetry = onRetry;
        this.pagerState = pagerState;
        this.onPullRefresh = onPullRefresh;
        this.selectedTab = selectedTab;
        this.itemCount = itemCount;
        this.columnCount = columnCount;
    }

    /**
     * Nine Function0 callbacks, two Function1 callbacks, three booleans and three ints share types
     * in this argument list, so a misplaced pair would compile and wire a handler or flag to the
     * wrong slot. Keep this order in step with recomposeTodaysRacesScreen. p0 must be a Composer
     * and p1 an Integer, or the casts throw.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return TodaysRacesScreenKt.recomposeTodaysRacesScreen(this.state, this.showFilters, this.isFavorite, this.isOffline, this.uiState, this.colors, this.navController, this.onBack, this.onRefresh, this.onFilterClick, this.onSortClick, this.onTrackClick, this.onDateChange, this.content, this.onRaceSelected, this.onFavoriteClick, this.onScrollEnd, this.onRetry, this.pagerState, this.onPullRefresh, this.selectedTab, this.itemCount, this.columnCount, (Composer) p0, (Integer) p1);
    }
}
