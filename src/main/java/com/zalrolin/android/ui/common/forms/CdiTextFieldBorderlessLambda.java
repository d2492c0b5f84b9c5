/*
 * Captures fifteen text-field arguments at construction and forwards them, plus the Composer and
 * Integer received by invoke, to the target each time invoke runs. Because the fields are final,
 * one instance always forwards the same label, state and callbacks, and only the call-time pair
 * varies. The target's result is returned unchanged.
 */
package com.zalrolin.android.ui.common.forms;

import com.zalrolin.android.ui.common.forms.state.InputState;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.text.i_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.Y_2;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiTextFieldKt.invokeCdiTextFieldFilledOverloads}.
 */
public final class CdiTextFieldBorderlessLambda implements Function2 {
    /**
     * label comes before modifier in this class and in its target call. The text-field lambdas in
     * this package do not share one argument order, so copying a list from a sibling needs
     * checking against each target.
     */
    public final String label;
    public final Modifier modifier;
    /**
     * The InputState reference is stored as given and passed through uncopied.
     */
    public final InputState value;
    public final Function2 placeholder;
    public final long textColor;
    public final i_2 textStyle;
    public final Y_2 visualTransformation;
    public final k_2 interactionSource;
    /**
     * placeholder, leadingIcon and trailingIcon are all Function2. A swap compiles and moves
     * content into the wrong slot.
     */
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    /**
     * enabled and singleLine are adjacent booleans whose order the compiler cannot check.
     */
    public final boolean enabled;
    public final boolean singleLine;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public CdiTextFieldBorderlessLambda(
        String label,
        Modifier modifier,
        InputState value,
        Function2 placeholder,
        long textColor,
        i_2 textStyle,
        Y_2 visualTransformation,
        k_2 interactionSource,
        Function2 leadingIcon,
        Function2 trailingIcon,
        boolean enabled,
        boolean singleLine,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.label = label;
        this.modifier = modifier;
        this.value = value;
        this.placeholder = placeholder;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * Both parameters are cast; a non-Composer composer or a non-Integer changed throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiTextFieldKt.invokeCdiTextFieldFilledOverloads(
            label, modifier, value, placeholder, textColor,
            textStyle, visualTransformation, interactionSource,
            leadingIcon, trailingIcon, enabled, singleLine,
            changedBits, changedBits2, defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
