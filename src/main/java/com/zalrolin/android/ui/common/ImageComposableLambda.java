/*
 * Captures eleven image-related arguments in final fields and forwards them, plus the Composer and
 * Integer given to invoke, to the target on every call. Nothing is computed here; the instance
 * only fixes the argument list so it can be replayed later with a fresh composer.
 */
package com.zalrolin.android.ui.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.h_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to {@code CdiAsyncImageKt.invokeLoadCdiImage}.
 */
public final class ImageComposableLambda implements Function2 {
    public final Modifier modifier;
    public final String contentDescription;
    /**
     * painter, placeholder and errorPainter share the Painter type. A mix-up in their order
     * compiles and swaps which one the target receives in each slot.
     */
    public final Painter painter;
    public final Painter placeholder;
    public final Painter errorPainter;
    /**
     * onLoading, onSuccess and onError are stored and handed on but never called by this class.
     * All three are Function1, so their order is not checked by the compiler.
     */
    public final Function1 onLoading;
    public final Function1 onSuccess;
    public final Function1 onError;
    public final h_2 contentScale;
    public final int changedBits;
    public final int defaultBits;

    public ImageComposableLambda(
        Modifier modifier,
        String contentDescription,
        Painter painter,
        Painter placeholder,
        Painter errorPainter,
        Function1 onLoading,
        Function1 onSuccess,
        Function1 onError,
        h_2 contentScale,
        int changedBits,
        int defaultBits
    ) {
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.painter = painter;
        this.placeholder = placeholder;
        this.errorPainter = errorPainter;
        this.onLoading = onLoading;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.contentScale = contentScale;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Returns the target's result directly. The casts throw ClassCastException if composer is not
     * a Composer or changed is not an Integer.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CdiAsyncImageKt.invokeLoadCdiImage(
            modifier, contentDescription, painter,
            placeholder, errorPainter, onLoading, onSuccess, onError,
            contentScale, changedBits, defaultBits,
            (Composer) composer, (Integer) changed
        );
    }
}
