/*
 * Holds a fixed set of composable lambdas, each built once with
 * ComposableLambdaKt.composableLambdaInstance under its own integer key and kept in a field of
 * ButtonComposableSingletons, so every composition that asks for one receives the same instance.
 * Many come in pairs: an outer lambda calls AppSurface, or SurfaceKt.a in one case, and passes an
 * inner lambda read through its getter as the content. The inner lambda renders a button preview
 * or a button composable with a particular color, size or ButtonState setup. Every body runs in
 * the same order: the skip test on the changed mask, an optional trace start, the emitted content,
 * then the matching trace end. Three lambdas build a row or column layout node by hand, and four
 * emit nothing at all.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SurfaceKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.CdiStringResource
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.theme.components.ButtonSize
import icons.ThemeIcons
import res.painterResource
import theme.AppTheme
import ui.theme.affiliate.action
import ui.theme.affiliate.onAction
import units.DpUnits

internal object ButtonComposableSingletons {

    /**
     * Content for a RowScope slot that draws nothing. The skip test masks changed with 0x11 (bits
     * 0 and 4) rather than 3. For example, changed = 16 gives 16 AND 0x11 = 16, so the group may
     * be skipped when the composer is skipping. With changed = 17 the low bit is also set, the
     * masked value is 17, and the body runs.
     */
    @JvmField
    var `emptyScopeContentLambda`: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            850245174,
            false,
            { scope: RowScope, composer: Composer, changed: Int ->
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // Leaves the group's earlier output in place, and neither trace call is
                    // reached on this path.
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        // The key handed to traceEventStart repeats the composableLambdaInstance
                        // key. changed is forwarded as the first dirty mask and -1 as the second.
                        // The label string only names the section in the trace.
                        ComposerKt.traceEventStart(
                            850245174,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-1.<anonymous> (Buttons.kt:270)"
                        )
                    // Nothing is emitted between the start and the end, so composing this lambda
                    // adds no UI. When tracing is active, the only effect is the trace section
                    // that records the run.
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Empty content with no receiver. Without a receiver the skip test uses mask 3. changed = 2
     * masks to 2 and can skip while the composer is skipping. Values such as 0, 1 or 3 never equal
     * 2 after masking, so they always run the empty body.
     */
    @JvmField
    var `emptyContentLambda-2`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            1934554840,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            1934554840,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-2.<anonymous> (Buttons.kt:330)"
                        )
                    // Ends the trace section opened above. Checking isTraceInProgress on both
                    // sides keeps the end call tied to an active tracing session.
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The same empty body as emptyContentLambda-2, but under a key of its own, so the two lambdas
     * occupy separate groups when composed.
     */
    @JvmField
    var `emptyContentLambda-3`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            577396005,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            577396005,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-3.<anonymous> (Buttons.kt:435)"
                        )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * A further empty content lambda with its own key. The negative key is an ordinary Int value
     * and is passed to both the instance and the trace call.
     */
    @JvmField
    var `emptyContentLambda-4`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1911745271,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1911745271,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-4.<anonymous> (Buttons.kt:544)"
                        )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Builds a row by hand instead of calling a Row composable. It opens one layout node and emits
     * five children into it, in this order: the text CUSTOM, a spacer, a theme icon, a second
     * spacer and the text LAMBDA.
     */
    @JvmField
    var `customAndLambdaRowLambda-5`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            793327860,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            793327860,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-5.<anonymous> (Buttons.kt:732)"
                        )

                    // Emits a row layout node inline, then its children
                    val verticalAlignment: Alignment.Vertical = Alignment.Companion.i()
                    // The bare Modifier.Companion serves two roles: it is the row's own modifier
                    // and the base for each spacer's size modifier below.
                    val rowModifier: Modifier.Companion = Modifier.Companion
                    // changed 48 is 3 shifted left by 4, which marks the second argument, the
                    // vertical alignment, as static. The arrangement in the first slot gets no
                    // flag.
                    val measurePolicy: MeasurePolicy =
                        RowKt.rowMeasurePolicy(Arrangement.g(), verticalAlignment, composer, 48)
                    // The composite key hash identifies this position in the composition. It is
                    // written to the node further down, but only when it has changed.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    // The composition locals in scope now are captured before the node opens, so
                    // they can be handed to the node along with its other values.
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    // The node receives the value returned by ComposedModifierKt.e for
                    // rowModifier, not rowModifier itself.
                    val materialized: Modifier = ComposedModifierKt.e(composer, rowModifier)
                    val nodeFactory = ComposeUiNode.Companion
                    val constructor: () -> ComposeUiNode = nodeFactory.Constructor
                    // The node calls below assume the composer's applier is an Applier.
                    // invalidApplier throws if this branch is ever taken, so no node operation
                    // runs after it.
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    // startReusableNode must precede createNode or useNode, and the endNode call
                    // further down must close it after all children are emitted. If this pairing
                    // breaks, the slot table falls out of step with the node tree.
                    composer.startReusableNode()
                    // On the first composition (inserting), a fresh node is built from
                    // ComposeUiNode's Constructor. On later passes the existing node is reused,
                    // and only the updates below touch it.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The updates go through the value returned by Updater.a. Each update pairs a
                    // value with the matching ComposeUiNode setter, in this order: measure policy,
                    // resolved composition locals, composite key hash, then modifier.
                    val nodeComposer = Updater.a(composer)
                    Updater.b(nodeComposer, measurePolicy, nodeFactory.SetMeasurePolicy)
                    Updater.b(nodeComposer, localMap, nodeFactory.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
                    // The hash is written only when the node is new or the remembered value
                    // differs. On first insert it is always stored. On a later pass where the
                    // remembered and current hash are equal, say both 12345, the apply is skipped.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                        nodeComposer.updateRememberedValue(compositeKeyHash)
                        nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is set last, after the measure policy, the locals and the hash.
                    Updater.b(nodeComposer, materialized, nodeFactory.SetModifier)
                    // rowScope is never passed on. The children below are emitted directly into
                    // the node that is still open.
                    val rowScope = RowScopeInstance
                    // changed 6 is 3 shifted left by 1, which marks the literal CUSTOM as static.
                    // The default mask 131070 (0x1FFFE) has bits 1 through 16 set, so every
                    // argument after the text keeps its default.
                    TextKt.b(
                        "CUSTOM", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                    // One 8 dp value, converted through DpUnits.dp, is reused for both spacers.
                    // The icon therefore has the same gap on each side.
                    val spacing = 8f
                    SpacerKt.Spacer(SizeKt.u(rowModifier, DpUnits.dp(spacing)), composer, 6)
                    // The icon comes from ThemeIcons.iconOf for AppTheme.AppThemeColors.INSTANCE.
                    // changed 48 marks the null second argument as static, and default mask 12
                    // (binary 1100) covers the third and fourth arguments.
                    IconKt.b(ThemeIcons.iconOf(AppTheme.AppThemeColors.INSTANCE), null, null, 0L, composer, 48, 12)
                    SpacerKt.Spacer(SizeKt.u(rowModifier, DpUnits.dp(spacing)), composer, 6)
                    TextKt.b(
                        "LAMBDA", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                    // Closes the node opened by startReusableNode. The two texts, two spacers and
                    // the icon above become its children.
                    composer.endNode()

                    // The trace end comes after endNode, so the traced section covers the whole
                    // node, its children included.
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Builds a column by hand, with padding from PaddingKt.i of 8 dp, and places a single
     * CdiTextButton labeled Button inside it. outlinedButtonLambda-7 passes this lambda to
     * AppSurface as its content.
     */
    @JvmField
    var `buttonLabelPaddedLambda-6`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -174247257,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -174247257,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-6.<anonymous> (Buttons.kt:751)"
                        )

                    // Emits a padded column layout node inline, then its child
                    val columnModifier: Modifier = PaddingKt.i(Modifier.Companion, DpUnits.dp(8f))
                    // The column measure policy is created with changed 0, so neither
                    // Arrangement.h() nor Alignment.Companion.k() is flagged static.
                    val measurePolicy: MeasurePolicy =
                        ColumnKt.columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
                    // The same node sequence as the hand-built row: the hash, the locals and the
                    // value from ComposedModifierKt.e are gathered before the node opens.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized: Modifier = ComposedModifierKt.e(composer, columnModifier)
                    val nodeFactory = ComposeUiNode.Companion
                    val constructor: () -> ComposeUiNode = nodeFactory.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    // The node opened here stays open until endNode below, so the button becomes
                    // the column's only child.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.a(composer)
                    Updater.b(nodeComposer, measurePolicy, nodeFactory.SetMeasurePolicy)
                    Updater.b(nodeComposer, localMap, nodeFactory.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
                    // The same conditional hash write as in the row: it happens always on insert,
                    // and afterwards only when the remembered hash no longer matches.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                        nodeComposer.updateRememberedValue(compositeKeyHash)
                        nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.b(nodeComposer, materialized, nodeFactory.SetModifier)
                    // columnScope is not used. The button is emitted straight into the open column
                    // node.
                    val columnScope = ColumnScopeInstance
                    // changed 6 marks the literal Button as static. Default mask 254 (binary
                    // 11111110) leaves the seven arguments after the text at their defaults.
                    CdiTextButton("Button", null, null, false, null, false, 0L, 0.0f, composer, 6, 254)
                    // Closes the column node after its single child.
                    composer.endNode()

                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Wraps buttonLabelPaddedLambda-6 in AppSurface, using a color taken from
     * MaterialTheme.getColors. The inner lambda is read through its getter when this body runs,
     * not when the field is created, so the order of the two fields in the object does not matter.
     */
    @JvmField
    var `outlinedButtonLambda-7`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1747204945,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1747204945,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-7.<anonymous> (Buttons.kt:750)"
                        )
                    // changed 1572864 is 3 shifted left by 19, the bit slot of the seventh
                    // argument, which marks the content lambda as static. Default mask 59 (binary
                    // 111011) defaults the first, second, fourth, fifth and sixth arguments, while
                    // the color in third place is used as given.
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).l(),
                        0L,
                        null,
                        0.0f,
                        `getButtonLabelPaddedLambda-6`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Draws an icon from the painter that painterResource returns for a fixed id.
     * buttonRowPaddedLambda-9 passes this lambda as the icon content of CdiTextButtonWithIcon.
     */
    @JvmField
    var `iconLambda-8`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            2086370212,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            2086370212,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-8.<anonymous> (Buttons.kt:770)"
                        )
                    // In painterResource, changed 6 marks the constant id as static. In the icon
                    // call, 48 and 12 carry the same flags and default mask as the theme icon in
                    // the hand-built row.
                    IconKt.a(painterResource(2131231117, composer, 6), null, null, 0L, composer, 48, 12)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The same hand-built padded column as buttonLabelPaddedLambda-6, but its child is
     * CdiTextButtonWithIcon with iconLambda-8 supplying the icon.
     */
    @JvmField
    var `buttonRowPaddedLambda-9`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            275417390,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            275417390,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-9.<anonymous> (Buttons.kt:766)"
                        )

                    // Emits a padded column layout node inline, then its child
                    val columnModifier: Modifier = PaddingKt.i(Modifier.Companion, DpUnits.dp(8f))
                    val measurePolicy: MeasurePolicy =
                        ColumnKt.columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized: Modifier = ComposedModifierKt.e(composer, columnModifier)
                    val nodeFactory = ComposeUiNode.Companion
                    val constructor: () -> ComposeUiNode = nodeFactory.Constructor
                    // The same applier guard as the other hand-built nodes. The node operations
                    // below depend on it passing.
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.a(composer)
                    Updater.b(nodeComposer, measurePolicy, nodeFactory.SetMeasurePolicy)
                    Updater.b(nodeComposer, localMap, nodeFactory.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
                    // As in the other columns, the hash is stored on insert or when it differs
                    // from the remembered value.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                        nodeComposer.updateRememberedValue(compositeKeyHash)
                        nodeComposer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.b(nodeComposer, materialized, nodeFactory.SetModifier)
                    val columnScope = ColumnScopeInstance
                    // changed 100663302 equals 3 shifted left by 25, plus 6. The 6 marks the
                    // literal Button as static, and the shifted part marks the ninth argument, the
                    // icon lambda, as static. Default mask 254 defaults the second through eighth
                    // arguments.
                    CdiTextButtonWithIcon(
                        "Button",
                        null,
                        null,
                        false,
                        null,
                        false,
                        0.0f,
                        0L,
                        `getIconLambda-8`(),
                        composer,
                        100663302,
                        254
                    )
                    // Closes the column once its single button child has been emitted.
                    composer.endNode()

                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Places buttonRowPaddedLambda-9 on an AppSurface whose color comes from
     * MaterialTheme.getColors.
     */
    @JvmField
    var `buttonLambda-10`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            663004710,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            663004710,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-10.<anonymous> (Buttons.kt:765)"
                        )
                    // The masks are the same as in outlinedButtonLambda-7: the content is static,
                    // and only the color and the content override defaults.
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).l(),
                        0L,
                        null,
                        0.0f,
                        `getButtonRowPaddedLambda-9`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Calls ShowSolidButtonPreview with changed 0 and default mask 3 (binary 11), so both of its
     * leading parameters fall back to their defaults.
     */
    @JvmField
    var `spacerLambda-11`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -2097122784,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -2097122784,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-11.<anonymous> (Buttons.kt:786)"
                        )
                    ShowSolidButtonPreview(null, null, composer, 0, 3)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Default mask 63 (binary 111111) marks all six leading AppSurface arguments as defaulted, the
     * 0L color included. Only spacerLambda-11, passed as content, differs from the defaults.
     */
    @JvmField
    var `buttonLambda-12`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -900995544,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -900995544,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-12.<anonymous> (Buttons.kt:785)"
                        )
                    AppSurface(null, null, 0L, 0L, null, 0.0f, `getSpacerLambda-11`(), composer, 1572864, 63)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The same all-default solid preview as spacerLambda-11, under a separate key. buttonLambda-14
     * places it on a surface colored from MaterialTheme.
     */
    @JvmField
    var `spacerLambda-13`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            492770043,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            492770043,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-13.<anonymous> (Buttons.kt:797)"
                        )
                    ShowSolidButtonPreview(null, null, composer, 0, 3)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Passes a theme color from MaterialTheme.getColors and clears bit value 4 in the default mask
     * (59 instead of 63), so that color is applied.
     */
    @JvmField
    var `buttonLambda-14`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1006524429,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1006524429,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-14.<anonymous> (Buttons.kt:796)"
                        )
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).j(),
                        0L,
                        null,
                        0.0f,
                        `getSpacerLambda-13`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * A solid preview whose colors come from ButtonDefaults.solidCdiButtonColors, built on the
     * theme's action color. Default mask 2 keeps the first argument and defaults only the second.
     */
    @JvmField
    var `textFieldLambda-15`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1373296266,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1373296266,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-15.<anonymous> (Buttons.kt:808)"
                        )
                    // The inner solidCdiButtonColors call passes default mask 0, so the action
                    // color it receives is used directly.
                    ShowSolidButtonPreview(
                        ButtonDefaults.solidCdiButtonColors(
                            MaterialTheme.getColors(composer, MaterialTheme.`$stable`).action,
                            composer,
                            ButtonDefaults.`$stable`,
                            0
                        ),
                        null,
                        composer,
                        0,
                        2
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Shows textFieldLambda-15 on an AppSurface with all six leading arguments defaulted (mask
     * 63).
     */
    @JvmField
    var `buttonLambda-16`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            188446590,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            188446590,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-16.<anonymous> (Buttons.kt:807)"
                        )
                    AppSurface(null, null, 0L, 0L, null, 0.0f, `getTextFieldLambda-15`(), composer, 1572864, 63)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The same action-based solid colors as textFieldLambda-15, under its own key. buttonLambda-18
     * shows it on a themed surface instead of a default one.
     */
    @JvmField
    var `textFieldLambda-17`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -884720539,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -884720539,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-17.<anonymous> (Buttons.kt:821)"
                        )
                    ShowSolidButtonPreview(
                        ButtonDefaults.solidCdiButtonColors(
                            MaterialTheme.getColors(composer, MaterialTheme.`$stable`).action,
                            composer,
                            ButtonDefaults.`$stable`,
                            0
                        ),
                        null,
                        composer,
                        0,
                        2
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Surface color from MaterialTheme.getColors, with mask 59 so the color is applied, around
     * textFieldLambda-17.
     */
    @JvmField
    var `buttonLambda-18`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -911132835,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -911132835,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-18.<anonymous> (Buttons.kt:820)"
                        )
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).j(),
                        0L,
                        null,
                        0.0f,
                        `getTextFieldLambda-17`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * A solid preview whose button colors are derived from a different theme color, also read from
     * MaterialTheme.getColors. Mask 2 defaults only the second parameter.
     */
    @JvmField
    var `textFieldLambda-19`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            179078189,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            179078189,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-19.<anonymous> (Buttons.kt:834)"
                        )
                    ShowSolidButtonPreview(
                        ButtonDefaults.solidCdiButtonColors(
                            MaterialTheme.getColors(composer, MaterialTheme.`$stable`).h(),
                            composer,
                            ButtonDefaults.`$stable`,
                            0
                        ),
                        null,
                        composer,
                        0,
                        2
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Wraps textFieldLambda-19 in an AppSurface with a theme color, using mask 59 as in the other
     * colored surfaces.
     */
    @JvmField
    var `buttonLambda-20`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1828865243,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1828865243,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-20.<anonymous> (Buttons.kt:833)"
                        )
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).l(),
                        0L,
                        null,
                        0.0f,
                        `getTextFieldLambda-19`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The outlined counterpart of spacerLambda-11: ShowOutlinedButtonPreview with mask 3, so both
     * parameters take their defaults.
     */
    @JvmField
    var `spacerLambda-21`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -19414682,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -19414682,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-21.<anonymous> (Buttons.kt:908)"
                        )
                    ShowOutlinedButtonPreview(null, null, composer, 0, 3)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Unlike the other outer lambdas, this one calls SurfaceKt.a instead of AppSurface. It uses
     * the same argument layout, changed value and all-default mask 63.
     */
    @JvmField
    var `surfaceLambda-22`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            781153322,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            781153322,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-22.<anonymous> (Buttons.kt:907)"
                        )
                    SurfaceKt.a(null, null, 0L, 0L, null, 0.0f, `getSpacerLambda-21`(), composer, 1572864, 63)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Another all-default outlined preview under its own key. It is read by buttonLambda-24.
     */
    @JvmField
    var `spacerLambda-23`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1593272337,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1593272337,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-23.<anonymous> (Buttons.kt:919)"
                        )
                    ShowOutlinedButtonPreview(null, null, composer, 0, 3)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Shows spacerLambda-23 on an AppSurface with a theme color applied (mask 59).
     */
    @JvmField
    var `buttonLambda-24`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            584990711,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            584990711,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-24.<anonymous> (Buttons.kt:918)"
                        )
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).j(),
                        0L,
                        null,
                        0.0f,
                        `getSpacerLambda-23`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * An outlined preview with colors from ButtonDefaults.outlinedCdiButtonColors, built on a
     * theme color. Mask 2 keeps those colors and defaults the second parameter.
     */
    @JvmField
    var `textFieldLambda-25`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            1242078241,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            1242078241,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-25.<anonymous> (Buttons.kt:930)"
                        )
                    ShowOutlinedButtonPreview(
                        ButtonDefaults.outlinedCdiButtonColors(
                            MaterialTheme.getColors(composer, MaterialTheme.`$stable`).h(),
                            composer,
                            ButtonDefaults.`$stable`,
                            0
                        ),
                        null,
                        composer,
                        0,
                        2
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Wraps textFieldLambda-25 in a themed AppSurface, using the same mask layout as the other
     * colored surfaces.
     */
    @JvmField
    var `buttonLambda-26`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -1391173079,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -1391173079,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-26.<anonymous> (Buttons.kt:929)"
                        )
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).l(),
                        0L,
                        null,
                        0.0f,
                        `getTextFieldLambda-25`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * An outlined preview whose colors are built from the theme's onAction color. It is paired
     * with buttonLambda-28, which colors the surface behind it with action.
     */
    @JvmField
    var `textFieldLambda-27`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            2027603009,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            2027603009,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-27.<anonymous> (Buttons.kt:944)"
                        )
                    ShowOutlinedButtonPreview(
                        ButtonDefaults.outlinedCdiButtonColors(
                            MaterialTheme.getColors(composer, MaterialTheme.`$stable`).onAction,
                            composer,
                            ButtonDefaults.`$stable`,
                            0
                        ),
                        null,
                        composer,
                        0,
                        2
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Uses the action color for the surface while the inner preview uses onAction for the button.
     * The two theme extension colors are therefore set against each other.
     */
    @JvmField
    var `buttonLambda-28`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            19659577,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            19659577,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-28.<anonymous> (Buttons.kt:943)"
                        )
                    AppSurface(
                        null,
                        null,
                        MaterialTheme.getColors(composer, MaterialTheme.`$stable`).action,
                        0L,
                        null,
                        0.0f,
                        `getTextFieldLambda-27`(),
                        composer,
                        1572864,
                        59
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * A solid preview at ButtonSize.SMALL. Default mask 1 defaults only the first parameter, the
     * colors, so the size style is the only override.
     */
    @JvmField
    var `buttonSizeLambda-29`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            1038170993,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            1038170993,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-29.<anonymous> (Buttons.kt:957)"
                        )
                    // The 0x30 ORed into ButtonDefaults.$stable is 3 shifted left by 4, which
                    // marks the SMALL enum constant as static. The trailing 0 means no defaults
                    // for buttonSizeStyle.
                    ShowSolidButtonPreview(
                        null,
                        ButtonDefaults.buttonSizeStyle(
                            ButtonSize.SMALL,
                            composer,
                            ButtonDefaults.`$stable` or 0x30,
                            0
                        ),
                        composer,
                        0,
                        1
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Shows buttonSizeLambda-29 on an AppSurface with every leading argument defaulted.
     */
    @JvmField
    var `buttonLambda-30`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -851112855,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -851112855,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-30.<anonymous> (Buttons.kt:956)"
                        )
                    AppSurface(null, null, 0L, 0L, null, 0.0f, `getButtonSizeLambda-29`(), composer, 1572864, 63)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The outlined counterpart of buttonSizeLambda-29: the same SMALL size style, with mask 1
     * defaulting the colors.
     */
    @JvmField
    var `buttonSizeLambda-31`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -161008709,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -161008709,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-31.<anonymous> (Buttons.kt:969)"
                        )
                    ShowOutlinedButtonPreview(
                        null,
                        ButtonDefaults.buttonSizeStyle(
                            ButtonSize.SMALL,
                            composer,
                            ButtonDefaults.`$stable` or 0x30,
                            0
                        ),
                        composer,
                        0,
                        1
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Shows buttonSizeLambda-31 on a default AppSurface (mask 63).
     */
    @JvmField
    var `buttonLambda-32`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            1730289603,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            1730289603,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-32.<anonymous> (Buttons.kt:968)"
                        )
                    AppSurface(null, null, 0L, 0L, null, 0.0f, `getButtonSizeLambda-31`(), composer, 1572864, 63)
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Shows CdiActionButtons with two ButtonState values. Default mask 28 (binary 11100) leaves
     * the third, fourth and fifth arguments at their defaults, so the two nulls and the false are
     * not used as given.
     */
    @JvmField
    var `buttonTextLambda-33`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            711980351,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            711980351,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-33.<anonymous> (Buttons.kt:980)"
                        )
                    // firstText is built with an empty argument array and goes into the first
                    // ButtonState positionally, together with the flags false and true. The second
                    // ButtonState uses named arguments, so its remaining fields take their
                    // constructor defaults.
                    val firstText = LocalizedString(2132017215, arrayOf<Any>())
                    CdiActionButtons(
                        ButtonState(firstText, false, true),
                        ButtonState(text = LocalizedString(2132018476, arrayOf<Any>()), loading = true),
                        null,
                        null,
                        false,
                        composer,
                        0,
                        28
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Differs from buttonTextLambda-33 only in the second flag of the first ButtonState, which is
     * true here instead of false.
     */
    @JvmField
    var `buttonLambda-34`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            30247988,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            30247988,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-34.<anonymous> (Buttons.kt:992)"
                        )
                    val firstText = LocalizedString(2132017215, arrayOf<Any>())
                    CdiActionButtons(
                        ButtonState(firstText, true, true),
                        ButtonState(text = LocalizedString(2132018476, arrayOf<Any>()), loading = true),
                        null,
                        null,
                        false,
                        composer,
                        0,
                        28
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * The same two states as buttonTextLambda-33, but true is passed as the fifth argument of
     * CdiActionButtons. changed 24576 is 3 shifted left by 13, which marks that fifth argument as
     * static, and mask 12 now defaults only the two nulls.
     */
    @JvmField
    var `buttonLambda-35`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -779854071,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -779854071,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-35.<anonymous> (Buttons.kt:1004)"
                        )
                    val firstText = LocalizedString(2132017215, arrayOf<Any>())
                    CdiActionButtons(
                        ButtonState(firstText, false, true),
                        ButtonState(text = LocalizedString(2132018476, arrayOf<Any>()), loading = true),
                        null,
                        null,
                        true,
                        composer,
                        24576,
                        12
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Takes the first ButtonState from buttonLambda-34 and the true fifth argument from
     * buttonLambda-35. Its second ButtonState is built from a different string id, still with
     * loading set to true.
     */
    @JvmField
    var `buttonLambda-36`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -543118123,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -543118123,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-36.<anonymous> (Buttons.kt:1017)"
                        )
                    val firstText = LocalizedString(2132017215, arrayOf<Any>())
                    CdiActionButtons(
                        ButtonState(firstText, true, true),
                        ButtonState(text = LocalizedString(2132018436, arrayOf<Any>()), loading = true),
                        null,
                        null,
                        true,
                        composer,
                        24576,
                        12
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * RowScope content for a custom button, emitted in this order: an icon, a 10 dp spacer, then
     * an uppercased label. The skip test uses mask 0x11, as in emptyScopeContentLambda.
     */
    @JvmField
    var `iconButtonScopeLambda-37`: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            824313223,
            false,
            { scope: RowScope, composer: Composer, changed: Int ->
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            824313223,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-37.<anonymous> (Buttons.kt:1035)"
                        )
                    // The icon comes from painterResource for a fixed id. changed 6 marks that id
                    // as static, and the icon call uses the same 48 and 12 values as the other
                    // icons.
                    IconKt.a(painterResource(2131231033, composer, 6), null, null, 0L, composer, 48, 12)
                    SpacerKt.Spacer(SizeKt.u(Modifier.Companion, DpUnits.dp(10f)), composer, 6)
                    // The label is resolved through CdiStringResource and then uppercased.
                    // Kotlin's String.uppercase() maps case with the invariant root locale, so the
                    // casing does not follow the device locale.
                    val label = CdiStringResource(LocalizedString(2132018666, arrayOf<Any>()), composer, 0).uppercase()
                    // changed is 0 because label is computed during composition. Default mask
                    // 131062 is 131070 with bit value 8 cleared, so the fourth argument, the
                    // fontSize from buttonSizeStyle, is used while the others default.
                    // buttonSizeStyle itself gets mask 1, so its size argument falls back to the
                    // default.
                    TextKt.b(
                        label,
                        null,
                        0L,
                        ButtonDefaults.buttonSizeStyle(null, composer, ButtonDefaults.`$stable`, 1).fontSize,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131062
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Calls CdiCustomButton with iconButtonScopeLambda-37 as its row content. The surrounding
     * CdiCustomButton parameters stay at their defaults, except for the modifier and the first
     * boolean.
     */
    @JvmField
    var `buttonLambda-38`: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(
            -98945482,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(
                            -98945482,
                            changed,
                            -1,
                            "com.zalrolin.android.ui.theme.components.ComposableSingletons\$ButtonsKt.lambda-38.<anonymous> (Buttons.kt:1031)"
                        )
                    // changed 390 is 6 plus 384, which is 3 shifted left by 1 plus 3 shifted left
                    // by 7, marking the modifier and the true as static. The second changed word,
                    // 6, marks the eleventh argument, the content lambda, as static. Mask 1018
                    // (binary 1111111010) defaults the second and the fourth through tenth
                    // arguments. The trailing 1 in SizeKt.h is its own default mask, leaving its
                    // 0.0f at its default.
                    CdiCustomButton(
                        SizeKt.h(Modifier.Companion, 0.0f, 1, null),
                        null,
                        true,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        `getIconButtonScopeLambda-37`(),
                        composer,
                        390,
                        6,
                        1018
                    )
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Each getter returns the field's current value. The outer lambdas call these getters inside
     * their bodies, so the content they pass is read at composition time.
     */
    fun getEmptyScopeContentLambda(): Function3<RowScope, Composer, Int, Unit> = `emptyScopeContentLambda`

    /**
     * Read by buttonLambda-12 as AppSurface content.
     */
    fun `getSpacerLambda-11`(): Function2<Composer, Int, Unit> = `spacerLambda-11`

    /**
     * Read by buttonLambda-14.
     */
    fun `getSpacerLambda-13`(): Function2<Composer, Int, Unit> = `spacerLambda-13`

    /**
     * Read by buttonLambda-16.
     */
    fun `getTextFieldLambda-15`(): Function2<Composer, Int, Unit> = `textFieldLambda-15`

    /**
     * Read by buttonLambda-18.
     */
    fun `getTextFieldLambda-17`(): Function2<Composer, Int, Unit> = `textFieldLambda-17`

    /**
     * Read by buttonLambda-20.
     */
    fun `getTextFieldLambda-19`(): Function2<Composer, Int, Unit> = `textFieldLambda-19`

    fun `getEmptyContentLambda-2`(): Function2<Composer, Int, Unit> = `emptyContentLambda-2`

    /**
     * Read by surfaceLambda-22, the one outer lambda that goes through SurfaceKt.a.
     */
    fun `getSpacerLambda-21`(): Function2<Composer, Int, Unit> = `spacerLambda-21`

    /**
     * Read by buttonLambda-24.
     */
    fun `getSpacerLambda-23`(): Function2<Composer, Int, Unit> = `spacerLambda-23`

    /**
     * Read by buttonLambda-26.
     */
    fun `getTextFieldLambda-25`(): Function2<Composer, Int, Unit> = `textFieldLambda-25`

    /**
     * Read by buttonLambda-28, which sets onAction button colors against an action surface.
     */
    fun `getTextFieldLambda-27`(): Function2<Composer, Int, Unit> = `textFieldLambda-27`

    /**
     * Read by buttonLambda-30.
     */
    fun `getButtonSizeLambda-29`(): Function2<Composer, Int, Unit> = `buttonSizeLambda-29`

    fun `getEmptyContentLambda-3`(): Function2<Composer, Int, Unit> = `emptyContentLambda-3`

    /**
     * Read by buttonLambda-32.
     */
    fun `getButtonSizeLambda-31`(): Function2<Composer, Int, Unit> = `buttonSizeLambda-31`

    /**
     * Read by buttonLambda-38 as the RowScope content of CdiCustomButton.
     */
    fun `getIconButtonScopeLambda-37`(): Function3<RowScope, Composer, Int, Unit> = `iconButtonScopeLambda-37`

    fun `getEmptyContentLambda-4`(): Function2<Composer, Int, Unit> = `emptyContentLambda-4`

    /**
     * Read by outlinedButtonLambda-7 when it composes its surface.
     */
    fun `getButtonLabelPaddedLambda-6`(): Function2<Composer, Int, Unit> = `buttonLabelPaddedLambda-6`

    /**
     * Read by buttonRowPaddedLambda-9 and passed as the icon content of CdiTextButtonWithIcon.
     */
    fun `getIconLambda-8`(): Function2<Composer, Int, Unit> = `iconLambda-8`

    /**
     * Read by buttonLambda-10, closing the chain from buttonLambda-10 through the padded column to
     * the icon.
     */
    fun `getButtonRowPaddedLambda-9`(): Function2<Composer, Int, Unit> = `buttonRowPaddedLambda-9`
}
