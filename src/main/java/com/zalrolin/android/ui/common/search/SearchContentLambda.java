/*
 * Holds every argument for CdiSearchBar.searchBar so Compose can run the search bar as a
 * two-argument function. invoke passes the captured fields in constructor order, followed by the
 * Composer and Integer it receives, and returns searchBar's result.
 */
package com.zalrolin.android.ui.common.search;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zalrolin.android.data.models.LocalizedString;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchContentLambda implements Function2 {
    public final Modifier modifier;
    public final String query;
    public final LocalizedString searchModel;
    public final int pageSize;
    public final boolean isLoading;
    public final boolean isExpanded;
    /**
     * onSearch, onClear, onBack and onItemClick are all Function0, so swapping any two still
     * compiles but wires the wrong action.
     */
    public final Function0 onSearch;
    public final Function0 onClear;
    public final Function0 onBack;
    public final Function1 onQueryChanged;
    public final Function0 onItemClick;
    /**
     * The three trailing ints are passed through unchanged after the callbacks; nothing here reads
     * or checks them.
     */
    public final int startIndex;
    public final int endIndex;
    public final int flags;

    public SearchContentLambda(Modifier modifier, String query, LocalizedString searchModel, int pageSize, boolean isLoading, boolean isExpanded, Function0 onSearch, Function0 onClear, Function0 onBack, Function1 onQueryChanged, Function0 onItemClick, int startIndex, int endIndex, int flags) {
        this.modifier = modifier;
        this.query = query;
        this.searchModel = searchModel;
        this.pageSize = pageSize;
        this.isLoading = isLoading;
        this.isExpanded = isExpanded;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.onBack = onBack;
        this.onQueryChanged = onQueryChanged;
        this.onItemClick = onItemClick;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.flags = flags;
    }

    /**
     * p0 is cast to Composer and p1 to Integer, so any other argument types throw
     * ClassCastException here.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return CdiSearchBar.searchBar(this.modifier, this.query, this.searchModel, this.pageSize, this.isLoading, this.isExpanded, this.onSearch, this.onClear, this.onBack, this.onQueryChanged, this.onItemClick, this.startIndex, this.endIndex, this.flags, (Composer) p0, (Integer) p1);
    }
}
