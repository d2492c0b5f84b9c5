/*
 * Captures fourteen arguments once, in the constructor, and replays them on every invoke, adding
 * only the Composer and Integer that the caller supplies at that moment. All fields are final and
 * are set exactly once, so repeated invokes forward identical captured values and differ only in
 * the two call-time arguments. The instance does no drawing or logic of its own. Its result is
 * whatever the target method returns.
 */
package com.zalrolin.android.ui.common;

import composables.ComposableFunction3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.c_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiAppBarKt.cdiAppBarWithDefaults}.
 */
public final class ButtonComposableLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    /**
     * containerColor, contentColor and borderColor are all long, so passing one in another's slot
     * still compiles. Keep the constructor parameters, the fields and the argument list in invoke
     * in the same order.
     */
    public final long containerColor;
    public final long contentColor;
    public final Function0 onClick;
    public final c_2 shape;
    public final Function0 onDismiss;
    public final float elevation;
    public final ComposableFunction3 contentPadding;
    public final long borderColor;
    /**
     * changedBits, changedBits2 and defaultBits are never read here. They reach the target
     * unchanged, after the captured values and before the Composer.
     */
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public ButtonComposableLambda(
        Modifier modifier,
        String title,
        String subtitle,
        long containerColor,
        long contentColor,
        Function0 onClick,
        c_2 shape,
        Function0 onDismiss,
        float elevation,
        ComposableFunction3 contentPadding,
        long borderColor,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.onClick = onClick;
        this.shape = shape;
        this.onDismiss = onDismiss;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.borderColor = borderColor;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    /**
     * Both Object parameters are cast before the call. A composer that is not a Composer, or a
     * changed that is not an Integer, throws ClassCastException before the target runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiAppBarKt.cdiAppBarWithDefaults(
            modifier, title, subtitle, containerColor, contentColor,
            onClick, shape, onDismiss, elevation, contentPadding,
            borderColor, changedBits, changedBits2, defaultBits,
            (Composer) composer, (Integer) changed
        );
    }
}
