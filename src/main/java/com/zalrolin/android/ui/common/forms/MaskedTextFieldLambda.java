/*
 * Holds sixteen masked-field arguments, including an errors map and a value-change callback, in
 * final fields and forwards them with the Composer and Integer received by invoke. The class
 * neither masks nor validates input; it only fixes the argument list and replays it. The target's
 * result is returned directly.
 */
package com.zalrolin.android.ui.common.forms;

import com.zalrolin.android.ui.common.forms.state.InputState;

import androidx.compose.foundation.text.h_2;
import androidx.compose.foundation.text.i_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiPasswordFieldKt.invokeCdiPasswordField}.
 */
public final class MaskedTextFieldLambda implements Function2 {
    public final String label;
    public final Modifier modifier;
    public final boolean enabled;
    public final long textColor;
    public final i_2 textStyle;
    public final h_2 keyboardOptions;
    /**
     * supportingText and label are both String, so their order is not checked by the compiler.
     */
    public final String supportingText;
    /**
     * The caller's Map is kept by reference, not copied. Later changes to it are what the next
     * invoke forwards.
     */
    public final Map errors;
    /**
     * This is the second Modifier, after modifier. Swapping the two compiles silently.
     */
    public final Modifier trailingModifier;
    public final InputState value;
    /**
     * onValueChange is stored and forwarded but never called here.
     */
    public final Function2 onValueChange;
    /**
     * singleLine and readOnly are adjacent booleans. A third boolean, enabled, comes earlier, and
     * none of them is compiler-checked for order.
     */
    public final boolean singleLine;
    public final boolean readOnly;
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public MaskedTextFieldLambda(
        String label,
        Modifier modifier,
        boolean enabled,
        long textColor,
        i_2 textStyle,
        h_2 keyboardOptions,
        String supportingText,
        Map errors,
        Modifier trailingModifier,
        InputState value,
        Function2 onValueChange,
        boolean singleLine,
        boolean readOnly,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textColor = textColor;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.supportingText = supportingText;
        this.errors = errors;
        this.trailingModifier = trailingModifier;
        this.value = value;
        this.onValueChange = onValueChange;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * Both parameters are cast; a wrong runtime type throws ClassCastException before
     * invokeCdiPasswordField runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiPasswordFieldKt.invokeCdiPasswordField(
            label, modifier, enabled, textColor, textStyle,
            keyboardOptions, supportingText, errors,
            trailingModifier, value, onValueChange, singleLine,
            readOnly, changedBits, changedBits2, defaultBits,
            (Composer) composer, (Integer) changed
        );
    }
}
