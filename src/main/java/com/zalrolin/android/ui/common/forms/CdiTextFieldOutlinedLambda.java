/*
 * Captures twenty-two outlined text-field arguments in final fields and passes them, in
 * declaration order, with the call-time Composer and Integer to the target on each invoke. Nothing
 * is computed or checked here. The constructor copies its parameters, and invoke replays them and
 * returns the target's result.
 */
package com.zalrolin.android.ui.common.forms;

import com.zalrolin.android.ui.common.forms.state.InputState;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.text.h_2;
import androidx.compose.foundation.text.i_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.J_2;
import androidx.compose.ui.text.input.Y_2;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiTextFieldKt.invokeCdiTextFieldVariant}.
 */
public final class CdiTextFieldOutlinedLambda implements Function2 {
    public final String label;
    public final Modifier modifier;
    public final InputState value;
    public final Function2 placeholder;
    public final boolean enabled;
    /**
     * textColor is one of four long fields, along with backgroundColor, cursorColor and shape. Any
     * pair can be swapped without a compile error, so the order in the constructor and in invoke
     * must stay in step with the target.
     */
    public final long textColor;
    public final i_2 textStyle;
    public final h_2 keyboardOptions;
    /**
     * Forwarded unchecked, so zero or negative values pass straight through to the target.
     */
    public final int maxLines;
    public final k_2 interactionSource;
    public final Y_2 visualTransformation;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    /**
     * enabled, singleLine and readOnly are the three booleans in the call; their relative order is
     * not compiler-checked.
     */
    public final boolean singleLine;
    public final boolean readOnly;
    public final long backgroundColor;
    public final long cursorColor;
    public final J_2 selection;
    /**
     * Typed long here, unlike the shape fields in the common lambdas, so it sits with the colour
     * longs and must not be reordered among them.
     */
    public final long shape;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public CdiTextFieldOutlinedLambda(
        String label,
        Modifier modifier,
        InputState value,
        Function2 placeholder,
        boolean enabled,
        long textColor,
        i_2 textStyle,
        h_2 keyboardOptions,
        int maxLines,
        k_2 interactionSource,
        Y_2 visualTransformation,
        Function2 leadingIcon,
        Function2 trailingIcon,
        boolean singleLine,
        boolean readOnly,
        long backgroundColor,
        long cursorColor,
        J_2 selection,
        long shape,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.label = label;
        this.modifier = modifier;
        this.value = value;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.maxLines = maxLines;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.backgroundColor = backgroundColor;
        this.cursorColor = cursorColor;
        this.selection = selection;
        this.shape = shape;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * The casts on composer and changed throw ClassCastException for any other runtime type; the
     * target's return value is passed back directly.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiTextFieldKt.invokeCdiTextFieldVariant(
            label, modifier, value, placeholder, enabled, textColor,
            textStyle, keyboardOptions, maxLines, interactionSource,
            visualTransformation, leadingIcon, trailingIcon, singleLine,
            readOnly, backgroundColor, cursorColor, selection, shape,
            changedBits, changedBits2, defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
