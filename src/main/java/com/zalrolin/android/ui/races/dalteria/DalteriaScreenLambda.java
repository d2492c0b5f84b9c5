/*
 * Holds the screen state, three stats states in pairs, a snackbar state, six callbacks, a nested
 * two-argument function and three ints for the Dalteria screen. invoke adds the Composer and an
 * Integer, forwards all seventeen fields in order to DalteriaScreenKt.dalteriaScreen, and returns
 * its result.
 */
package com.zalrolin.android.ui.races.dalteria;

import androidx.compose.runtime.Composer;

import com.zalrolin.android.ui.common.state.SnackbarState;

import app.dalteria.DalteriaState;
import app.dalteria.JockeyTrainerStatsState;
import app.dalteria.RunnerStatsUIState;
import app.dalteria.SireDamStatsUIState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments for DalteriaScreenKt.dalteriaScreen so Compose can call it as a
 * two-argument function. Paired fields share a type, leftConfig/rightConfig and
 * startFilter/endFilter, so swapping either pair still compiles.
 */
public final class DalteriaScreenLambda implements Function2 {
    public final DalteriaState screenState;
    public final RunnerStatsUIState raceData;
    public final JockeyTrainerStatsState leftConfig;
    public final JockeyTrainerStatsState rightConfig;
    public final SireDamStatsUIState startFilter;
    public final SireDamStatsUIState endFilter;
    public final SnackbarState stateHolder;
    /**
     * onBack and onReset are Function0, while onSelect, onFirst, onSecond and onThird are
     * Function1, so any two of these four can be swapped without a compile error.
     */
    public final Function0 onBack;
    public final Function1 onSelect;
    public final Function0 onReset;
    /**
     * content is itself a Function2 and is passed on untouched; this class never calls it.
     */
    public final Function2 content;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    /**
     * mode, width and height are all int and go last, so their order is checked only by eye.
     */
    public final int mode;
    public final int width;
    public final int height;

    public DalteriaScreenLambda(DalteriaState screenState, RunnerStatsUIState raceData, JockeyTrainerStatsState leftConfig, JockeyTrainerStatsState rightConfig, SireDamStatsUIState startFilter, SireDamStatsUIState endFilter, SnackbarState stateHolder, Function0 onBack, Function1 onSelect, Function0 onReset, Function2 content, Function1 onFirst, Function1 onSecond, Function1 onThird, int mode, int width, int height) {
        this.screenState = screenState;
        this.raceData = raceData;
        this.leftConfig = leftConfig;
        this.rightConfig = rightConfig;
        this.startFilter = startFilter;
        this.endFilter = endFilter;
        this.stateHolder = stateHolder;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onReset = onReset;
        this.content = content;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    /**
     * Casts p0 to Composer and p1 to Integer; any other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return DalteriaScreenKt.dalteriaScreen(this.screenState, this.raceData, this.leftConfig, this.rightConfig, this.startFilter, this.endFilter, this.stateHolder, this.onBack, this.onSelect, this.onReset, this.content, this.onFirst, this.onSecond, this.onThird, this.mode, this.width, this.height, (Composer) p0, (Integer) p1);
    }
}
