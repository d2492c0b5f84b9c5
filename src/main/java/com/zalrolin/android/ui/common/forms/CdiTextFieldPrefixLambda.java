/*
 * Stores sixteen text-field arguments, among them a prefix string, in final fields and forwards
 * them with the Composer and Integer supplied to invoke. No value is computed, validated or
 * changed after construction. Every invoke therefore passes the same captured arguments and
 * returns the target's result.
 */
package com.zalrolin.android.ui.common.forms;

import com.zalrolin.android.ui.common.forms.state.InputState;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.text.h_2;
import androidx.compose.foundation.text.i_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.Y_2;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiTextFieldKt.invokeCdiTextFieldPrefixOverloads}.
 */
public final class CdiTextFieldPrefixLambda implements Function2 {
    public final Modifier modifier;
    /**
     * label and prefix are both String. Passing one in the other's place compiles, so the
     * constructor arguments must be checked by position.
     */
    public final String label;
    /**
     * The InputState reference is stored uncopied and forwarded on each invoke.
     */
    public final InputState value;
    public final Function2 placeholder;
    public final boolean enabled;
    public final long textColor;
    public final i_2 textStyle;
    public final h_2 keyboardOptions;
    /**
     * maxLines is not range-checked here, so zero or negative values pass through.
     */
    public final int maxLines;
    public final k_2 interactionSource;
    public final Y_2 visualTransformation;
    /**
     * The prefix is stored and forwarded as given. Whether null or an empty string is accepted is
     * up to the target.
     */
    public final String prefix;
    public final boolean singleLine;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public CdiTextFieldPrefixLambda(
        Modifier modifier,
        String label,
        InputState value,
        Function2 placeholder,
        boolean enabled,
        long textColor,
        i_2 textStyle,
        h_2 keyboardOptions,
        int maxLines,
        k_2 interactionSource,
        Y_2 visualTransformation,
        String prefix,
        boolean singleLine,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.label = label;
        this.value = value;
        this.placeholder = placeholder;
        this.enabled = enabled;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.maxLines = maxLines;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.prefix = prefix;
        this.singleLine = singleLine;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * The casts on the two Object parameters throw ClassCastException for any type other than
     * Composer and Integer.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiTextFieldKt.invokeCdiTextFieldPrefixOverloads(
            modifier, label, value, placeholder, enabled, textColor,
            textStyle, keyboardOptions, maxLines, interactionSource,
            visualTransformation, prefix, singleLine, changedBits,
            changedBits2, defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
