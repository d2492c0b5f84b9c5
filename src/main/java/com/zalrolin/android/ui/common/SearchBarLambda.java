/*
 * Stores twenty search-bar arguments in final fields and, on every invoke, forwards them in
 * declaration order together with the call-time Composer and Integer. No field changes after
 * construction, so each invoke replays the same captured values. The class contains no search
 * logic. Callbacks, state and flags are passed through for the target to use, and its result is
 * returned as is.
 */
package com.zalrolin.android.ui.common;

import composables.ComposableFunction3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.c_2;

import com.zalrolin.android.ui.common.search.SearchBarState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiAppBarKt.cdiAppBarWithSearch}.
 */
public final class SearchBarLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    /**
     * The SearchBarState reference given to the constructor is kept, not copied. Every invoke
     * passes that same object.
     */
    public final SearchBarState searchState;
    public final String query;
    public final long containerColor;
    public final long contentColor;
    /**
     * onSearch, onClear, onFocus, onBlur, onSubmit and onCancel are all Function0 and are spread
     * across the argument list. A misplaced one compiles and wires the wrong action. None of them
     * runs in this class.
     */
    public final Function0 onSearch;
    public final c_2 shape;
    public final Function0 onClear;
    public final ComposableFunction3 padding;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final Function0 onSubmit;
    public final Function0 onCancel;
    public final Function1 onQueryChange;
    /**
     * flags is one of four int arguments in the call, along with the three trailing bit fields.
     * None is read here, and only the target's parameter order decides which slot each lands in.
     */
    public final int flags;
    /**
     * This is the second Modifier field. modifier goes first in the call and trailingModifier goes
     * near the end, so the two must not be swapped.
     */
    public final Modifier trailingModifier;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public SearchBarLambda(
        Modifier modifier,
        String title,
        SearchBarState searchState,
        String query,
        long containerColor,
        long contentColor,
        Function0 onSearch,
        c_2 shape,
        Function0 onClear,
        ComposableFunction3 padding,
        Function0 onFocus,
        Function0 onBlur,
        Function0 onSubmit,
        Function0 onCancel,
        Function1 onQueryChange,
        int flags,
        Modifier trailingModifier,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.title = title;
        this.searchState = searchState;
        this.query = query;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.onSearch = onSearch;
        this.shape = shape;
        this.onClear = onClear;
        this.padding = padding;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onQueryChange = onQueryChange;
        this.flags = flags;
        this.trailingModifier = trailingModifier;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * Casts composer and changed and returns the target's result directly. A wrong runtime type
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiAppBarKt.cdiAppBarWithSearch(
            modifier, title, searchState, query, containerColor,
            contentColor, onSearch, shape, onClear, padding,
            onFocus, onBlur, onSubmit, onCancel, onQueryChange,
            flags, trailingModifier, changedBits, changedBits2,
            defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
