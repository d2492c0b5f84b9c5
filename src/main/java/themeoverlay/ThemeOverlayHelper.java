/*
 * Builds a context carrying the materialThemeOverlay resolved from view attributes and default
 * styles. createOverlayContext returns the input unchanged when no overlay is set, or when the
 * context is already a ContextThemeWrapper with that overlay. Otherwise it wraps the context in
 * the overlay and then reapplies any explicit theme attribute on top.
 */
package themeoverlay;

import com.google.android.material.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context with the theme overlay declared in the given attributes.
 */
public class ThemeOverlayHelper {
    /**
     * Order matters: index 0, android:theme, is read first, and index 1, the Material theme
     * attribute, is used only when index 0 resolves to 0.
     */
    private static final int[] themeAttrs = {
            android.R.attr.theme, R.attr.theme
    };
    private static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    private static int resolveThemeResourceId(@NonNull Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int theme = ta.getResourceId(0, 0);
        if (theme == 0) {
            theme = ta.getResourceId(1, 0);
        }
        ta.recycle();
        return theme;
    }

    private static int resolveOverlayResourceId(@NonNull Context context, AttributeSet attrs, int def, int defStyle) {
        // def and defStyle are passed as the default style attribute and default style resource,
        // so the overlay can come from a style as well as from attrs.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, def, defStyle);
        final int theme = a.getResourceId(0, 0);
        a.recycle();
        return theme;
    }

    @NonNull
    public static Context createOverlayContext(@NonNull Context context, AttributeSet attrs, int def, int defStyle) {
        // We can't override the Theme for this Context, so we wrap it with a ContextThemeWrapper
        int overlayThemeId = resolveOverlayResourceId(context, attrs, def, defStyle);
        boolean contextAlreadyValid = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeId;

        if (overlayThemeId == 0 || contextAlreadyValid) {
            return context;
        }

        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(context, overlayThemeId);
        int theme = resolveThemeResourceId(context, attrs);
        if (theme != 0) {
            // Applying with force set to true lets the theme from the attributes override matching
            // values set by the overlay.
            contextThemeWrapper.getTheme().applyStyle(theme, true);
        }
        return contextThemeWrapper;
    }
}
