/*
 * Holds nineteen arguments for a filled text field in final fields and replays them on each
 * invoke, appending the Composer and Integer passed in. The constructor does no validation or
 * defaulting and only copies parameters into fields. Every invoke on one instance therefore
 * forwards identical captured values, with the target's result returned as is.
 */
package com.zalrolin.android.ui.common.forms;

import com.zalrolin.android.ui.common.forms.state.InputState;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.text.h_2;
import androidx.compose.foundation.text.i_2;
import androidx.compose.material.f0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.J_2;
import androidx.compose.ui.text.input.Y_2;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiTextFieldKt.invokeBuilderCdiTextField}.
 */
public final class CdiTextFieldFilledLambda implements Function2 {
    public final String label;
    public final InputState value;
    public final f0_2 colors;
    /**
     * modifier is the fourth argument here, after label, value and colors. That position differs
     * from sibling text-field lambdas, so keep it where invokeBuilderCdiTextField expects it.
     */
    public final Modifier modifier;
    public final Function2 placeholder;
    /**
     * Stored as given with no range check, so zero or a negative value reaches the target
     * unchanged. It is an int like the three bit fields, so a misplaced int argument still
     * compiles.
     */
    public final int maxLines;
    public final boolean enabled;
    public final i_2 textStyle;
    public final h_2 keyboardOptions;
    public final k_2 interactionSource;
    public final Y_2 visualTransformation;
    /**
     * leadingIcon, trailingIcon and placeholder are all Function2 and are forwarded without being
     * called.
     */
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    /**
     * enabled, singleLine and readOnly are three booleans in the argument list. Their order must
     * follow the target's parameters, since a swap compiles silently.
     */
    public final boolean singleLine;
    public final boolean readOnly;
    public final J_2 selection;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public CdiTextFieldFilledLambda(
        String label,
        InputState value,
        f0_2 colors,
        Modifier modifier,
        Function2 placeholder,
        int maxLines,
        boolean enabled,
        i_2 textStyle,
        h_2 keyboardOptions,
        k_2 interactionSource,
        Y_2 visualTransformation,
        Function2 leadingIcon,
        Function2 trailingIcon,
        boolean singleLine,
        boolean readOnly,
        J_2 selection,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.label = label;
        this.value = value;
        this.colors = colors;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.selection = selection;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * Casts the call-time composer and changed; a wrong runtime type throws ClassCastException
     * before the target runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiTextFieldKt.invokeBuilderCdiTextField(
            label, value, colors, modifier, placeholder,
            maxLines, enabled, textStyle, keyboardOptions,
            interactionSource, visualTransformation, leadingIcon,
            trailingIcon, singleLine, readOnly, selection,
            changedBits, changedBits2, defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
