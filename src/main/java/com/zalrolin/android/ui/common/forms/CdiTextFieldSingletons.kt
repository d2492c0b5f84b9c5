package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.components.CdiSurface
import com.zalrolin.android.ui.common.forms.state.InputState
import ui.theme.affiliate.OnPrimaryTheme
import unit.Dp

/**
 * Holds one cached composable lambda per key, so each content block is created once and passed by
 * reference instead of being rebuilt on every recomposition.
 */
object CdiTextFieldSingletons {
    /**
     * The integer is the group key that ComposableLambdaKt stores with the lambda, and the same
     * number is passed to traceEventStart in the body; changing one without the other misreports
     * the group in traces. The false argument marks the lambda as not tracked.
     */
    val lambda1 = ComposableLambdaKt.composableLambdaInstance(
        -984888866,
        false,
        Lambda1
    ) as Function2<Composer, Int, Unit>
    val lambda2 = ComposableLambdaKt.composableLambdaInstance(
        1242146540,
        false,
        Lambda2
    ) as Function2<Composer, Int, Unit>
    val lambda3 = ComposableLambdaKt.composableLambdaInstance(
        965349694,
        false,
        Lambda3
    ) as Function2<Composer, Int, Unit>
    val lambda4 = ComposableLambdaKt.composableLambdaInstance(
        -1089516664,
        false,
        Lambda4
    ) as Function2<Composer, Int, Unit>
    val lambda5 = ComposableLambdaKt.composableLambdaInstance(
        806905551,
        false,
        Lambda5
    ) as Function2<Composer, Int, Unit>
    val lambda6 = ComposableLambdaKt.composableLambdaInstance(
        -1439203125,
        false,
        Lambda6
    ) as Function2<Composer, Int, Unit>
    val lambda7 = ComposableLambdaKt.composableLambdaInstance(
        -676103780,
        false,
        Lambda7
    ) as Function2<Composer, Int, Unit>
    val lambda8 = ComposableLambdaKt.composableLambdaInstance(
        45299108,
        false,
        Lambda8
    ) as Function2<Composer, Int, Unit>
    val lambda9 = ComposableLambdaKt.composableLambdaInstance(
        -36662735,
        false,
        Lambda9
    ) as Function2<Composer, Int, Unit>
    val lambda10 = ComposableLambdaKt.composableLambdaInstance(
        731669082,
        false,
        Lambda10
    ) as Function2<Composer, Int, Unit>
    val lambda11 = ComposableLambdaKt.composableLambdaInstance(
        -1777272734,
        false,
        Lambda11
    ) as Function2<Composer, Int, Unit>
    val lambda12 = ComposableLambdaKt.composableLambdaInstance(
        -410519761,
        false,
        Lambda12
    ) as Function2<Composer, Int, Unit>
    val lambda13 = ComposableLambdaKt.composableLambdaInstance(
        935306118,
        false,
        Lambda13
    ) as Function2<Composer, Int, Unit>
}

/**
 * Lambdas 1 to 5 emit nothing: each only opens and closes a trace section, so they can stand in
 * wherever an empty slot is expected.
 */
private object Lambda1: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip check: when the low two bits of changed equal 2 (no argument changed) and the
        // composer reports it may skip, the body is not run and composer.z() is called instead;
        // any other value forces the body to run.
        if((changed and 0x3) != 2 || !composer.r()) {
            // Tracing is guarded by ComposerKt.J() both at start and end, so a start is never left
            // without its matching end.
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-984888866, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-1.<anonymous> (CdiTextField.kt:249)")
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda2: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(1242146540, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-2.<anonymous> (CdiTextField.kt:328)")
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda3: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(965349694, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-3.<anonymous> (CdiTextField.kt:550)")
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda4: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-1089516664, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-4.<anonymous> (CdiTextField.kt:639)")
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda5: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(806905551, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-5.<anonymous> (CdiTextField.kt:728)")
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

/**
 * Lambda6 lays out a padded, full-width column: one field per entry in sampleStates, each preceded
 * by a 16dp spacer, then a spacer and a 75dp-high row holding two fields that share the width
 * equally.
 */
private object Lambda6: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-1439203125, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-6.<anonymous> (CdiTextField.kt:809)")
            // Column layout node
            val columnModifier = PaddingKt.k(SizeKt.h(Modifier, 0f, 1, null), Dp.o(8f), 0f, 2, null)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
            val columnKeyHash = ComposablesKt.a(composer, 0)
            val columnLocals = composer.D()
            val columnMaterialized = ComposedModifierKt.e(composer, columnModifier)
            val uiNode = ComposeUiNode.Companion
            val columnFactory = uiNode.a()
            // The layout node may only be emitted under an Applier; otherwise ComposablesKt.c() is
            // called before any node is created.
            if(composer.t() !is Applier<*>)
                ComposablesKt.c()
            // composer.l() chooses between inserting a new node through the factory on first
            // composition and reusing the existing node with composer.F() on later passes.
            composer.q()
            if(composer.l())
                composer.w(columnFactory)
            else
                composer.F()
            // The updater writes the measure policy, the composition locals and then the modifier
            // onto the node; the modifier comes last, after the composite key hash has been set.
            val columnUpdater: Composer = Updater.a(composer)
            Updater.b(columnUpdater, columnPolicy, uiNode.c())
            Updater.b(columnUpdater, columnLocals, uiNode.e())
            val setColumnKeyHash = uiNode.b()
            // The key hash is rewritten only when inserting or when the stored value differs,
            // which avoids redundant node updates on recomposition.
            if(columnUpdater.l() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.I(columnKeyHash)
                columnUpdater.y(columnKeyHash, setColumnKeyHash)
            }
            Updater.b(columnUpdater, columnMaterialized, uiNode.d())
            val columnScope = ColumnScopeInstance
            // The loop runs inside its own group, key -1486867096, closed by composer.H() after
            // the loop, so the number of fields can change between passes without shifting later
            // slots. If sampleStates is empty, only the spacers and the row remain.
            composer.R(-1486867096)
            for(field in sampleStates) {
                SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(16f)), composer, 6)
                val label = field.label
                val state = field.state
                // The changed flag is 48 and the default mask is 524280, so the arguments after
                // the state take their defaults; both call sites must keep the argument order of
                // cdiTextField.
                cdiTextField(label, SizeKt.h(Modifier, 0f, 1, null), state, null, false, 0L, null, null, 0, null, null, null,
                    null, false, false, 0L, 0L, null, 0L, composer, 48, 0, 524280)
            }
            composer.H()
            val spacing = 16f
            SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(spacing)), composer, 6)
            // Row layout node
            val rowModifier = SizeKt.h(SizeKt.i(Modifier, Dp.o(75f)), 0f, 1, null)
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.e(), Alignment.Companion.l(), composer, 6)
            val rowKeyHash = ComposablesKt.a(composer, 0)
            val rowLocals = composer.D()
            val rowMaterialized = ComposedModifierKt.e(composer, rowModifier)
            val rowUiNode = ComposeUiNode.Companion
            val rowFactory = rowUiNode.a()
            if(composer.t() !is Applier<*>)
                ComposablesKt.c()
            composer.q()
            if(composer.l())
                composer.w(rowFactory)
            else
                composer.F()
            val rowUpdater: Composer = Updater.a(composer)
            Updater.b(rowUpdater, rowPolicy, rowUiNode.c())
            Updater.b(rowUpdater, rowLocals, rowUiNode.e())
            val setRowKeyHash = rowUiNode.b()
            if(rowUpdater.l() || rowUpdater.f() != rowKeyHash) {
                rowUpdater.I(rowKeyHash)
                rowUpdater.y(rowKeyHash, setRowKeyHash)
            }
            Updater.b(rowUpdater, rowMaterialized, rowUiNode.d())
            val rowScope = RowScopeInstance
            // Each field gets weight 1f with fill false in the row, so with a 16dp spacer between
            // them the two fields split the remaining width evenly.
            cdiTextField("FIELD1", RowScope.c(rowScope, Modifier, 1f, false, 2, null), null, null, false, 0L, null, null, 0, null,
                null, null, null, false, false, 0L, 0L, null, 0L, composer, 6, 0, 524284)
            SpacerKt.Spacer(SizeKt.u(Modifier, Dp.o(spacing)), composer, 6)
            cdiTextField("FIELD2", RowScope.c(rowScope, Modifier, 1f, false, 2, null), null, null, false, 0L, null, null, 0, null,
                null, null, null, false, false, 0L, 0L, null, 0L, composer, 6, 0, 524284)
            // Two closings: the first ends the row node and the second ends the column node, in
            // the reverse order of opening; removing either one unbalances the slot table.
            composer.O()
            composer.O()
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

/**
 * Lambda7 is the column of Lambda6 without the row: one fixed-width field per sample state, then a
 * final 16dp spacer.
 */
private object Lambda7: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-676103780, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-7.<anonymous> (CdiTextField.kt:851)")
            // Column layout node
            val columnModifier = PaddingKt.k(SizeKt.h(Modifier, 0f, 1, null), Dp.o(8f), 0f, 2, null)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
            val columnKeyHash = ComposablesKt.a(composer, 0)
            val columnLocals = composer.D()
            val columnMaterialized = ComposedModifierKt.e(composer, columnModifier)
            val uiNode = ComposeUiNode.Companion
            val columnFactory = uiNode.a()
            if(composer.t() !is Applier<*>)
                ComposablesKt.c()
            composer.q()
            if(composer.l())
                composer.w(columnFactory)
            else
                composer.F()
            val columnUpdater: Composer = Updater.a(composer)
            Updater.b(columnUpdater, columnPolicy, uiNode.c())
            Updater.b(columnUpdater, columnLocals, uiNode.e())
            val setColumnKeyHash = uiNode.b()
            if(columnUpdater.l() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.I(columnKeyHash)
                columnUpdater.y(columnKeyHash, setColumnKeyHash)
            }
            Updater.b(columnUpdater, columnMaterialized, uiNode.d())
            val columnScope = ColumnScopeInstance
            composer.R(-525212383)
            for(field in sampleStates) {
                SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(16f)), composer, 6)
                val label = field.label
                val state = field.state
                cdiTextField(label, SizeKt.h(Modifier, 0f, 1, null), state, null, false, 0L, null, null, 0, null, null, null,
                    null, false, false, 0L, 0L, null, 0L, composer, 48, 0, 524280)
            }
            composer.H()
            SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(16f)), composer, 6)
            composer.O()
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

/**
 * Lambdas 9, 8 and 7 nest as theme, surface and content; lambda8 is the content passed to
 * CdiSurface, and lambda9 wraps lambda8 in OnPrimaryTheme.
 */
private object Lambda8: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(45299108, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-8.<anonymous> (CdiTextField.kt:850)")
            // The changed flag 1572864 describes the content argument, and the mask 63 leaves the
            // first six parameters at their defaults.
            CdiSurface(null, null, 0L, 0L, null, 0f, CdiTextFieldSingletons.lambda7, composer, 1572864, 63)
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda9: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-36662735, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-9.<anonymous> (CdiTextField.kt:849)")
            OnPrimaryTheme(CdiTextFieldSingletons.lambda8, composer, 6)
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

/**
 * Lambda10 has the same shape as Lambda7, but it uses cdiFilledTextField; it is wrapped in
 * Lambda11, the surface, and then Lambda12, the theme.
 */
private object Lambda10: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(731669082, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-10.<anonymous> (CdiTextField.kt:878)")
            // Column layout node
            val columnModifier = PaddingKt.k(SizeKt.h(Modifier, 0f, 1, null), Dp.o(8f), 0f, 2, null)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
            val columnKeyHash = ComposablesKt.a(composer, 0)
            val columnLocals = composer.D()
            val columnMaterialized = ComposedModifierKt.e(composer, columnModifier)
            val uiNode = ComposeUiNode.Companion
            val columnFactory = uiNode.a()
            if(composer.t() !is Applier<*>)
                ComposablesKt.c()
            composer.q()
            if(composer.l())
                composer.w(columnFactory)
            else
                composer.F()
            val columnUpdater: Composer = Updater.a(composer)
            Updater.b(columnUpdater, columnPolicy, uiNode.c())
            Updater.b(columnUpdater, columnLocals, uiNode.e())
            val setColumnKeyHash = uiNode.b()
            if(columnUpdater.l() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.I(columnKeyHash)
                columnUpdater.y(columnKeyHash, setColumnKeyHash)
            }
            Updater.b(columnUpdater, columnMaterialized, uiNode.d())
            val columnScope = ColumnScopeInstance
            composer.R(2097846209)
            for(field in sampleStates) {
                SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(16f)), composer, 6)
                val label = field.label
                val state = field.state
                // The mask 4088 defaults every parameter after the state.
                cdiFilledTextField(label, SizeKt.h(Modifier, 0f, 1, null), state, null, 0L, null, null, null, null, null, false,
                    false, composer, 48, 0, 4088)
            }
            composer.H()
            SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(16f)), composer, 6)
            composer.O()
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda11: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-1777272734, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-11.<anonymous> (CdiTextField.kt:877)")
            CdiSurface(null, null, 0L, 0L, null, 0f, CdiTextFieldSingletons.lambda10, composer, 1572864, 63)
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

private object Lambda12: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(-410519761, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-12.<anonymous> (CdiTextField.kt:876)")
            OnPrimaryTheme(CdiTextFieldSingletons.lambda11, composer, 6)
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}

/**
 * Lambda13 shows a single outlined field with a multi-line initial value between two 16dp spacers;
 * the value has embedded newlines, so the field must handle text that spans several lines.
 */
private object Lambda13: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if((changed and 0x3) != 2 || !composer.r()) {
            if(ComposerKt.J())
                ComposerKt.traceEventStart(935306118, changed, -1, "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiTextFieldKt.lambda-13.<anonymous> (CdiTextField.kt:904)")
            // Column layout node
            val columnModifier = PaddingKt.k(SizeKt.h(Modifier, 0f, 1, null), Dp.o(8f), 0f, 2, null)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
            val columnKeyHash = ComposablesKt.a(composer, 0)
            val columnLocals = composer.D()
            val columnMaterialized = ComposedModifierKt.e(composer, columnModifier)
            val uiNode = ComposeUiNode.Companion
            val columnFactory = uiNode.a()
            if(composer.t() !is Applier<*>)
                ComposablesKt.c()
            composer.q()
            if(composer.l())
                composer.w(columnFactory)
            else
                composer.F()
            val columnUpdater: Composer = Updater.a(composer)
            Updater.b(columnUpdater, columnPolicy, uiNode.c())
            Updater.b(columnUpdater, columnLocals, uiNode.e())
            val setColumnKeyHash = uiNode.b()
            if(columnUpdater.l() || columnUpdater.f() != columnKeyHash) {
                columnUpdater.I(columnKeyHash)
                columnUpdater.y(columnKeyHash, setColumnKeyHash)
            }
            Updater.b(columnUpdater, columnMaterialized, uiNode.d())
            val columnScope = ColumnScopeInstance
            val spacing = 16f
            SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(spacing)), composer, 6)
            val state = InputState("Just sit right back\nAnd you'll hear a tale\nA tale of a fateful trip,\nThat started from this tropic port,\nAboard this tiny ship.\nThe mate was a mighty sailin' lad,\nThe Skipper brave and sure,\nFive passengers set sail that day,\nFor a three hour tour,\nA three hour tour.")
            // The modifier comes first here, unlike in cdiTextField where the label leads, and the
            // column weight 1f lets the field take the remaining height.
            cdiOutlinedTextField(ColumnScope.c(columnScope, Modifier, 1f, false, 2, null), "Outlined", state, null, false, 0L, null, null, 0, null,
                null, null, false, composer, 48, 0, 8184)
            SpacerKt.Spacer(SizeKt.i(Modifier, Dp.o(spacing)), composer, 6)
            composer.O()
            if(ComposerKt.J())
                ComposerKt.R()
        } else composer.z()
    }
}
