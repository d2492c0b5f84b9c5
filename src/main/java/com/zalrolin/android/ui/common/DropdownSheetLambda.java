/*
 * Stores fourteen dropdown arguments in final fields at construction and forwards them, in
 * declaration order, each time invoke runs with a Composer and an Integer. Because no field is
 * reassigned, repeated invokes differ only in those two call-time values. The return value of the
 * target is passed straight back.
 */
package com.zalrolin.android.ui.common;

import androidx.compose.foundation.text.i_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code DropdownBottomSheetKt.DropdownBottomSheet}.
 */
public final class DropdownSheetLambda implements Function2 {
    public final Modifier modifier;
    public final String label;
    /**
     * The caller's List reference is kept as is, not copied. Any later change the caller makes to
     * that list is what invoke forwards.
     */
    public final List options;
    public final Function1 onSelect;
    /**
     * Typed Object, so any value is accepted and forwarded. Nothing here checks that it is an
     * element of options.
     */
    public final Object selected;
    public final Function1 itemLabel;
    public final Function0 onDismiss;
    public final Function1 itemContent;
    /**
     * enabled and expanded are adjacent booleans. Swapping them in the constructor call or in
     * invoke compiles without complaint.
     */
    public final boolean enabled;
    public final boolean expanded;
    public final i_2 textStyle;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public DropdownSheetLambda(
        Modifier modifier,
        String label,
        List options,
        Function1 onSelect,
        Object selected,
        Function1 itemLabel,
        Function0 onDismiss,
        Function1 itemContent,
        boolean enabled,
        boolean expanded,
        i_2 textStyle,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.label = label;
        this.options = options;
        this.onSelect = onSelect;
        this.selected = selected;
        this.itemLabel = itemLabel;
        this.onDismiss = onDismiss;
        this.itemContent = itemContent;
        this.enabled = enabled;
        this.expanded = expanded;
        this.textStyle = textStyle;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * The composer and changed arguments are cast to Composer and Integer. Any other runtime type
     * throws ClassCastException before DropdownBottomSheet is reached.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return DropdownBottomSheetKt.DropdownBottomSheet(
            modifier, label, options, onSelect, selected,
            itemLabel, onDismiss, itemContent, enabled,
            expanded, textStyle, changedBits, changedBits2,
            defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
