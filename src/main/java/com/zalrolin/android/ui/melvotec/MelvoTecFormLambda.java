/*
 * Stores the arguments for a data row with a text field so that
 * MelvoTecDataRowKt.invokeShareDataRowWithTextField can be called later through Function2. The
 * constructor keeps each value in a final field. invoke appends the Composer and Integer it
 * receives, forwards everything in constructor order, and returns the call's result.
 */
package com.zalrolin.android.ui.melvotec;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.l_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MelvoTecFormLambda implements Function2 {
    public final androidx.compose.ui.g_2 modifier;
    /**
     * text, label, placeholder and contentDescription are all Strings, and enabled and singleLine
     * are both booleans. A reordering among them compiles but shows values in the wrong places.
     */
    public final String text;
    public final String label;
    public final String placeholder;
    public final boolean enabled;
    public final boolean singleLine;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Function1 onFocusChange;
    public final l_2 focusRequester;
    public final String contentDescription;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Three change ints and a defaults int pass through untouched, in the same order as the
     * constructor.
     */
    public final int changedFlags3;
    public final int defaultsFlags;

    public MelvoTecFormLambda(
            androidx.compose.ui.g_2 modifier,
            String text,
            String label,
            String placeholder,
            boolean enabled,
            boolean singleLine,
            Function0 onClick,
            Function1 onValueChange,
            Function1 onFocusChange,
            l_2 focusRequester,
            String contentDescription,
            int changedFlags,
            int changedFlags2,
            int changedFlags3,
            int defaultsFlags) {
        this.modifier = modifier;
        this.text = text;
        this.label = label;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.onFocusChange = onFocusChange;
        this.focusRequester = focusRequester;
        this.contentDescription = contentDescription;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer; a non-null argument of any other type throws
        // ClassCastException at these casts.
        return MelvoTecDataRowKt.invokeShareDataRowWithTextField(
                modifier,
                text,
                label,
                placeholder,
                enabled,
                singleLine,
                onClick,
                onValueChange,
                onFocusChange,
                focusRequester,
                contentDescription,
                changedFlags,
                changedFlags2,
                changedFlags3,
                defaultsFlags,
                (Composer) p1,
                (Integer) p2);
    }
}
