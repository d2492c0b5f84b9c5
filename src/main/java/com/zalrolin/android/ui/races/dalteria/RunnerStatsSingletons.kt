/*
 * Keeps five composable lambdas in a singleton object, each created once and shared by all
 * callers. Two receive a layout scope and draw either a themed alert icon or a padded label built
 * from a plural string, and one emits nothing. The other two compose full previews from sample
 * data: sire stats from thoroughbred mocks, and the runner stats content with a tab row. Each one
 * skips when the composer reports nothing changed, and otherwise runs its body between trace calls
 * that are made only while tracing is active.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.races.dalteria.enums.HorseStatsSubTabs
import app.ui.icons.AlertIcon
import java.util.Locale
import mocks.ThoroughbredMocks
import racedata.RunnerStatsSamples

object RunnerStatsSingletons {
    /**
     * The body holds only the trace calls, so this lambda emits no UI wherever it is passed as
     * content.
     */
    val emptyLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-1660054580, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1660054580, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$RunnerStatsContentKt.lambda-1.<anonymous> (RunnerStatsContent.kt:208)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    val cdiInfoLambda: Function3<androidx.compose.foundation.layout.i_2, Composer, Int, Unit> = composableLambdaInstance(1108093112, false) { CdiInfoView: androidx.compose.foundation.layout.i_2, composer: Composer, changed: Int ->
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1108093112, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$RunnerStatsContentKt.lambda-2.<anonymous> (RunnerStatsContent.kt:230)")
            }
            // The alert icon takes its tint from the current MaterialTheme colors rather than a
            // fixed color, so it follows the active theme.
            AlertIcon(
                null,
                MaterialTheme.getColors(composer, MaterialTheme.`$stable`).l(),
                true,
                composer,
                384,
                1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<androidx.compose.foundation.layout.i_2, Composer, Int, Unit>

    val favoriteLabelLambda: Function3<androidx.compose.foundation.layout.i_2, Composer, Int, Unit> = composableLambdaInstance(-1573711621, false) { CdiInfoView: androidx.compose.foundation.layout.i_2, composer: Composer, changed: Int ->
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1573711621, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$RunnerStatsContentKt.lambda-3.<anonymous> (RunnerStatsContent.kt:234)")
            }
            // Pads 30 dp on the start and end sides only; top and bottom stay unpadded.
            val modifier = Modifier.padding(horizontal = 30.dp)
            // The plural display name of FavoriteItemType.RUNNER is resolved for a quantity of 1,
            // then lowercased with Locale.ROOT so the result does not depend on the device
            // locale's casing rules, such as the Turkish dotless i. It becomes the only format
            // argument of the string resource used for the text below.
            val formatArgs = arrayOf<Any>(
                StringResources_androidKt.pluralStringResource(FavoriteItemType.RUNNER.getDisplayName(), 1, composer, 54).lowercase(Locale.ROOT)
            )
            // Only the text, the padded modifier and a TextAlign value are passed explicitly;
            // every other styling argument is zero, null or false.
            TextKt.Text(
                StringResources_androidKt.stringResource(2132018130, formatArgs, composer, 6),
                modifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlign.Companion.a(),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                48,
                0,
                130556
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<androidx.compose.foundation.layout.i_2, Composer, Int, Unit>

    val previewLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(27383250, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(27383250, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$RunnerStatsContentKt.lambda-4.<anonymous> (RunnerStatsContent.kt:293)")
            }
            // Passes the dam entry of the thoroughbred mock stats together with the whole stats
            // object, and false as the third argument.
            SireStatsContent(
                ThoroughbredMocks.getThoroughbredStats().getDam(),
                ThoroughbredMocks.getThoroughbredStats(),
                false,
                composer,
                0,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    val tabsLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(998446352, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(998446352, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$RunnerStatsContentKt.lambda-5.<anonymous> (RunnerStatsContent.kt:305)")
            }
            // Renders the runner stats content from the runner preview sample: that sample's
            // preview object goes in as the second argument and the sample itself as the seventh,
            // with most other arguments false or null. The tab row is built from every
            // HorseStatsSubTabs entry.
            RunnerStatsContent(
                false,
                RunnerStatsSamples.getRunnerPreview().getPreview(),
                null,
                false,
                false,
                false,
                RunnerStatsSamples.getRunnerPreview(),
                null,
                null,
                null,
                null,
                null,
                TabRowState(HorseStatsSubTabs.getEntries(), 0, false, 6, null),
                null,
                null,
                null,
                composer,
                6,
                0,
                61372
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
}
