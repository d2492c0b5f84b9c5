package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

internal class StableIndicatorLabelLambda private constructor() : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, changed: Int) {
        // Bits 0 and 1 of changed equal to 2 mean nothing changed; the body is skipped only when
        // that holds and the composer allows skipping.
        if ((changed and 3 != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    526165713, changed, -1,
                    "com.zalrolin.android.ui.brinezo.ComposableSingletons\$StableIndicatorKt.lambda-1.<anonymous> (StableIndicator.kt:67)"
                )
            }
            val modifier = Modifier
            // The 48 flag reports the alignment argument as static, so the measure policy is not
            // recomputed on recomposition.
            val rowMeasurePolicy = rowMeasurePolicy(Arrangement.g(), Alignment.i(), composer, 48)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.e(composer, modifier)
            val constructor = ComposeUiNode.Constructor
            // The row node can only be built under an Applier; anything else fails here before a
            // node is created.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // Emits the row node holding the icon, spacer and label.
            composer.startReusableNode()
            // A fresh node is created only while inserting; on recomposition the existing node is
            // reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composer1 = Updater.constructor(composer)
            Updater.set(
                composer1,
                rowMeasurePolicy,
                ComposeUiNode.SetMeasurePolicy
            )
            Updater.set(
                composer1,
                localMap,
                ComposeUiNode.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when inserting or when it differs from the remembered
            // value, which avoids pushing an unchanged hash to the node each pass.
            if (composer1.inserting || composer1.rememberedValue() != compositeKeyHash) {
                composer1.updateRememberedValue(compositeKeyHash)
                composer1.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.set(
                composer1,
                materialized,
                ComposeUiNode.SetModifier
            )
            // The icon is 10 dp, with a 5 dp spacer after it, so the label starts 15 dp after the
            // row's start edge.
            drawStableIcon(SizeKt.q(modifier, 10.dp), null, 0L, composer, 6, 6)
            Spacer(
                SizeKt.u(modifier, 5.dp),
                composer,
                6
            )
            val label = stringResource(
                R.string.stable_indicator_label,
                composer,
                6
            ).uppercase()
            TextKt.Text(
                label,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.typography.d().copy(fontWeight = FontWeight.a()),
                composer,
                0,
                0,
                65534
            )
            // Closes the node opened by startReusableNode; the icon, spacer and text emitted
            // between the two become children of the row.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the composer jumps past this group and the existing node and its
            // children stay as they were.
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val Instance = StableIndicatorLabelLambda()
    }
}
