/*
 * Captures the share-creation screen's view data, the two selections, scroll and button state, and
 * its callbacks, then replays them through Function2's invoke. The constructor writes each final
 * field once. invoke appends the incoming Composer and Integer, calls
 * MelvoTecCreationScreenKt.invokeMelvoTecCreationContent with everything in constructor order, and
 * returns its result.
 */
package com.zalrolin.android.ui.melvotec;

import app.melvotec.MelvoTecCreationUIData;
import app.melvotec.state.MelvoTecSelection;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;

import com.zalrolin.android.ui.common.state.ButtonState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MelvoTecCreationLambda implements Function2 {
    public final MelvoTecCreationUIData melvoTecViewState;
    /**
     * selectedBet and selectedLeg share the MelvoTecSelection type, so only their positions tell
     * them apart. Keep the same order in the constructor, the fields and the forwarded call.
     */
    public final MelvoTecSelection selectedBet;
    public final MelvoTecSelection selectedLeg;
    public final ScrollState scrollState;
    public final ButtonState filterState;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onClose;
    /**
     * onTabChange, onAmountChange, onNoteChange and onShare are all Function1. A misordered pair
     * still compiles but sends one input's value to another's handler.
     */
    public final Function1 onTabChange;
    public final Function1 onAmountChange;
    public final Function1 onNoteChange;
    public final Function1 onShare;
    public final Function0 onSubmit;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultsFlags;

    public MelvoTecCreationLambda(
            MelvoTecCreationUIData melvoTecViewState,
            MelvoTecSelection selectedBet,
            MelvoTecSelection selectedLeg,
            ScrollState scrollState,
            ButtonState filterState,
            Function1 onSelect,
            Function0 onBack,
            Function0 onClose,
            Function1 onTabChange,
            Function1 onAmountChange,
            Function1 onNoteChange,
            Function1 onShare,
            Function0 onSubmit,
            int changedFlags,
            int changedFlags2,
            int defaultsFlags) {
        this.melvoTecViewState = melvoTecViewState;
        this.selectedBet = selectedBet;
        this.selectedLeg = selectedLeg;
        this.scrollState = scrollState;
        this.filterState = filterState;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onClose = onClose;
        this.onTabChange = onTabChange;
        this.onAmountChange = onAmountChange;
        this.onNoteChange = onNoteChange;
        this.onShare = onShare;
        this.onSubmit = onSubmit;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Composer and Integer casts are unchecked. A non-null argument of another type fails
        // with ClassCastException before content is invoked.
        return MelvoTecCreationScreenKt.invokeMelvoTecCreationContent(
                melvoTecViewState,
                selectedBet,
                selectedLeg,
                scrollState,
                filterState,
                onSelect,
                onBack,
                onClose,
                onTabChange,
                onAmountChange,
                onNoteChange,
                onShare,
                onSubmit,
                changedFlags,
                changedFlags2,
                defaultsFlags,
                (Composer) p1,
                (Integer) p2);
    }
}
