/*
 * Holds ten arguments captured at construction and passes them, followed by the call-time Composer
 * and Integer, to the target each time invoke runs. Every field is final, so all invokes on one
 * instance forward the same captured values.
 */
package com.zalrolin.android.ui.common;

import composables.ComposableFunction3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.c_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiAppBarKt.cdiAppBarWithContentDefaults}.
 */
public final class IconButtonLambda implements Function2 {
    public final Modifier modifier;
    /**
     * The content lambda is stored and forwarded but never called here. Whether and when it runs
     * is up to the target.
     */
    public final Function2 content;
    /**
     * The two colour fields are both long. An accidental swap between them, or with another long,
     * compiles silently, so the field order and the argument order in invoke must stay aligned.
     */
    public final long containerColor;
    public final long contentColor;
    public final c_2 shape;
    public final Function0 onClick;
    public final float elevation;
    public final ComposableFunction3 contentPadding;
    public final int changedBits;
    public final int defaultBits;

    public IconButtonLambda(
        Modifier modifier,
        Function2 content,
        long containerColor,
        long contentColor,
        c_2 shape,
        Function0 onClick,
        float elevation,
        ComposableFunction3 contentPadding,
        int changedBits,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.content = content;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.shape = shape;
        this.onClick = onClick;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Casts its two Object arguments and returns the target's result without inspecting it. A
     * wrong runtime type fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiAppBarKt.cdiAppBarWithContentDefaults(
            modifier, content, containerColor, contentColor, shape,
            onClick, elevation, contentPadding, changedBits,
            defaultBits, (Composer) composer, (Integer) changed
        );
    }
}
