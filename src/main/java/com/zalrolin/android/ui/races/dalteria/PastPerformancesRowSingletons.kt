/*
 * Keeps three composable lambdas in a singleton object, so each is created once and then reused: a
 * themed icon, and two previews that each stack two GalreNorRow entries in a column with a divider
 * between them. Every lambda first checks whether the composer may skip it. Otherwise it runs its
 * body between paired trace calls, which fire only while tracing is active. The two preview
 * lambdas emit the column node by hand: they start a reusable node, create or reuse it, set its
 * measure policy, locals, key hash and modifier, emit the rows in order, then close it with
 * endNode.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.DividerKt
import androidx.compose.material.IconKt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import kotlin.collections.CollectionsKt
import dalteria.DalteriaMocks
import app.galrenor.GalreNorRaceData
import app.galrenor.GalreNorSamples

object PastPerformancesRowSingletons {
    /**
     * Draws the icon with no content description, tinted with a color taken from the current
     * MaterialTheme colors.
     */
    val iconLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-1841012803, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // Reached only when the changed flags report no new input and the composer is
            // skipping, so the group from the last composition is kept as it is.
            composer.skipToGroupEnd()
        } else {
            // Tracing calls are made only while a trace is recording, and the matching end call
            // below is guarded by the same check.
            if (isTraceInProgress()) {
                traceEventStart(-1841012803, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$PastPerformancesRowKt.lambda-1.<anonymous> (PastPerformancesRow.kt:81)")
            }
            IconKt.Icon(
                x.l_2.a(u.b_2.b_3.a),
                null,
                SizeKt.q(Modifier, 24.dp),
                MaterialTheme.getColors(composer, MaterialTheme.`$stable`).l(),
                composer,
                432,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Previews two rows built from a copy of the first sample race. Both use the name "runnerName"
     * and differ in one boolean argument of the copy (false, then true), and SHOW_VIDEO is
     * switched off before the second row.
     */
    val runnerRowLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(1368483969, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1368483969, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$PastPerformancesRowKt.lambda-2.<anonymous> (PastPerformancesRow.kt:250)")
            }
            // Inlined Column layout node holding both rows
            val modifier = Modifier
            // Top arrangement with Start alignment places the rows one under another from the top,
            // aligned to the start edge, as a Column does.
            val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            // The node can only be emitted through a UI applier, and invalidApplier throws when
            // the composer holds another kind.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the node from the factory; later ones reuse it, and
            // the updater then applies only values that differ from the stored ones.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            // These setters act on the node just created or reused, so they have to follow
            // createNode or useNode.
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            GalreNorRow(
                GalreNorRaceData.`copy$default`(CollectionsKt.n0(GalreNorSamples.getSampleRaces()), null, null, null, 0L, 0, null, null, null, null, null, null, null, 0, false, null, null, null, false, null, null, null, null, 4186111, null),
                "runnerName",
                null,
                null,
                composer,
                48,
                12
            )
            DividerKt.Divider(null, 0L, 0.0f, 0.0f, composer, 0, 15)
            // The toggle is switched off after the first row and before the second. Nothing here
            // turns it back on, so on later compositions of this lambda both rows run with it
            // already off unless other code re-enables it.
            FeatureToggles.SHOW_VIDEO.setEnabled(false)
            GalreNorRow(
                GalreNorRaceData.`copy$default`(CollectionsKt.n0(GalreNorSamples.getSampleRaces()), null, null, null, 0L, 0, null, null, null, null, null, null, null, 0, true, null, null, null, false, null, null, null, null, 4186111, null),
                "runnerName",
                null,
                null,
                composer,
                48,
                12
            )
            // Closes the column node opened by startReusableNode, after both rows and the divider
            // have been emitted into it.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Previews two greyhound rows named "HOUND" from the first mock dalteria row: the first uses
     * that row directly, the second a copy with one boolean argument passed as true.
     */
    val greyhoundRowLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-1930729146, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1930729146, changed, -1, "com.zalrolin.android.ui.races.dalteria.ComposableSingletons\$PastPerformancesRowKt.lambda-3.<anonymous> (PastPerformancesRow.kt:265)")
            }
            // Inlined Column layout node holding both rows
            val modifier = Modifier
            val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            // CollectionsKt.n0 is called on the mock dalteria rows as they stand; with no
            // rows, the preview has nothing to show.
            val previewData = CollectionsKt.n0(DalteriaMocks.getDalteriaRows())
            val greyhound = TrackType.Greyhound
            GalreNorRow(
                previewData,
                "HOUND",
                greyhound,
                null,
                composer,
                432,
                8
            )
            DividerKt.Divider(null, 0L, 0.0f, 0.0f, composer, 0, 15)
            // SHOW_VIDEO is not set here, so this preview shows whatever state that shared toggle
            // holds, including the off state left by the sample-race preview if that ran first.
            GalreNorRow(
                GalreNorRaceData.`copy$default`(CollectionsKt.n0(DalteriaMocks.getDalteriaRows()), null, null, null, 0L, 0, null, null, null, null, null, null, null, 0, true, null, null, null, false, null, null, null, null, 4186111, null),
                "HOUND",
                greyhound,
                null,
                composer,
                432,
                8
            )
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
}
