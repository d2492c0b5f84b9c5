/*
 * Stores sixteen text-field arguments, including a colours object and a placeholder lambda, in
 * final fields and forwards them with the Composer and Integer supplied to invoke. Fields are
 * never reassigned, so each invoke on an instance replays the same values. The result is whatever
 * the target returns.
 */
package com.zalrolin.android.ui.common.forms;

import com.zalrolin.android.ui.common.forms.state.InputState;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.text.h_2;
import androidx.compose.foundation.text.i_2;
import androidx.compose.material.f0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.Y_2;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiTextFieldKt.invokeCdiTextFieldPlaceholder}.
 */
public final class CdiTextFieldPlaceholderLambda implements Function2 {
    /**
     * modifier leads the argument list here, ahead of label. Sibling lambdas put label first, so
     * the order is per target and must be checked.
     */
    public final Modifier modifier;
    public final String label;
    /**
     * The caller's InputState is kept by reference and forwarded as is.
     */
    public final InputState value;
    public final f0_2 colors;
    public final Function2 placeholder;
    /**
     * Passed through without a range check, so zero or negative values reach the target.
     */
    public final int maxLines;
    /**
     * enabled and singleLine are the booleans in this call. They are separated by several
     * arguments, yet a swap would still compile.
     */
    public final boolean enabled;
    public final i_2 textStyle;
    public final h_2 keyboardOptions;
    public final k_2 interactionSource;
    public final Y_2 visualTransformation;
    /**
     * placeholder and leadingIcon are both Function2 and neither is called here; only the target
     * decides when they run.
     */
    public final Function2 leadingIcon;
    public final boolean singleLine;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public CdiTextFieldPlaceholderLambda(
        Modifier modifier,
        String label,
        InputState value,
        f0_2 colors,
        Function2 placeholder,
        int maxLines,
        boolean enabled,
        i_2 textStyle,
        h_2 keyboardOptions,
        k_2 interactionSource,
        Y_2 visualTransformation,
        Function2 leadingIcon,
        boolean singleLine,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.label = label;
        this.value = value;
        this.colors = colors;
        this.placeholder = placeholder;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.leadingIcon = leadingIcon;
        this.singleLine = singleLine;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * Both Object arguments are cast before forwarding. A wrong runtime type raises
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiTextFieldKt.invokeCdiTextFieldPlaceholder(
            modifier, label, value, colors, placeholder,
            maxLines, enabled, textStyle, keyboardOptions,
            interactionSource, visualTransformation, leadingIcon,
            singleLine, changedBits, changedBits2, defaultBits,
            (Composer) composer, (Integer) changed
        );
    }
}
