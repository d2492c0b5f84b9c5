/*
 * Fixes fourteen row arguments at construction and replays them on each invoke, appending the
 * Composer and Integer passed in at call time. Fields are final and never reassigned. Every invoke
 * therefore forwards the same captured state, and the target's return value is passed back
 * untouched.
 */
package com.zalrolin.android.ui.common;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.c_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CheckBoxMessageRow.showCheckBoxMessageRow}.
 */
public final class RowLayoutLambda implements Function2 {
    public final Modifier modifier;
    /**
     * enabled and selected are adjacent booleans. Swapping them compiles silently and inverts what
     * the target is told.
     */
    public final boolean enabled;
    public final boolean selected;
    /**
     * containerColor, contentColor and disabledColor are three consecutive longs. Their relative
     * order here, in the constructor and in invoke, must match the target's parameter order.
     */
    public final long containerColor;
    public final long contentColor;
    public final long disabledColor;
    public final float spacing;
    /**
     * content is a Function2 and onClick a Function1. Neither is invoked by this class; both are
     * only forwarded.
     */
    public final Function2 content;
    public final c_2.c_3 alignment;
    public final Arrangement.e_2 arrangement;
    public final Function1 onClick;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public RowLayoutLambda(
        Modifier modifier,
        boolean enabled,
        boolean selected,
        long containerColor,
        long contentColor,
        long disabledColor,
        float spacing,
        Function2 content,
        c_2.c_3 alignment,
        Arrangement.e_2 arrangement,
        Function1 onClick,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.spacing = spacing;
        this.content = content;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * The two Object parameters are cast to Composer and Integer. A mismatched runtime type throws
     * ClassCastException before showCheckBoxMessageRow runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CheckBoxMessageRow.showCheckBoxMessageRow(
            modifier, enabled, selected, containerColor, contentColor,
            disabledColor, spacing, content, alignment, arrangement, onClick,
            changedBits, changedBits2, defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
