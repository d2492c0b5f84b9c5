package com.zalrolin.android.ui.auth.registration.idscan

import functions.ComposableFunction3
import icons.IconSet
import resources.PainterResourcesKt
import resources.StringResources
import units.DpUnits
import vectors.IconVectors
import androidx.compose.animation.core.O_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.E_2
import androidx.compose.foundation.layout.G_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.I_2
import androidx.compose.material.IconButtonKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.J_2
import androidx.compose.ui.text.style.i_2

object IDScanComposables {
    val emptyContent: (Composer, Int) -> Unit = b_2.c(
        -2051138635,
        false,
        fun(composer: Composer, changed: Int) {
            // The early return depends only on the low two bits of changed equalling 2 and on
            // composer.r(); when both hold, the body, including its tracing calls, does not run at
            // all.
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            // The j_2.S call and the j_2.R call are each guarded by the same j_2.J() check, and no
            // content sits between them, so this lambda emits nothing.
            if (j_2.J()) {
                j_2.S(-2051138635, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-1.<anonymous> (IDScanScreen.kt:189)")
            }
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val modalHeaderBarContent: ComposableFunction3<androidx.compose.foundation.layout.e_2, Composer, Int, Unit> = b_2.c(
        1006485454,
        false,
        object : ComposableFunction3<androidx.compose.foundation.layout.e_2, Composer, Int, Unit> {
            override fun invoke(scope: androidx.compose.foundation.layout.e_2, composer: Composer, changed: Int) {
                // This lambda takes a scope as its first argument, so it tests the mask 0x0011
                // instead of the 0x0003 used by the two-argument lambdas.
                if ((changed and 0x0011) == 0x0010 && composer.r()) {
                    composer.z()
                    return
                }
                if (j_2.J()) {
                    j_2.S(1006485454, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-2.<anonymous> (IDScanScreen.kt:236)")
                }
                if (j_2.J()) {
                    j_2.R()
                }
            }
        }
    ) as ComposableFunction3<androidx.compose.foundation.layout.e_2, Composer, Int, Unit>

    val idScanSectionContent: (Composer, Int) -> Unit = b_2.c(
        1301027144,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(1301027144, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-3.<anonymous> (IDScanScreen.kt:476)")
            }
            // The only content here is SubmitScreen, given the same composer and a zero changed
            // value.
            SubmitScreen(composer, 0)
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val previewContent: (Composer, Int) -> Unit = b_2.c(
        934789858,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(934789858, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-4.<anonymous> (IDScanScreen.kt:486)")
            }
            // Both leading arguments are null and the trailing 3 goes with them, so ErrorScreen is
            // called without caller-supplied values.
            ErrorScreen(null, null, composer, 0, 3)
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val screenPreviewContent: (Composer, Int) -> Unit = b_2.c(
        -28243185,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(-28243185, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-5.<anonymous> (IDScanScreen.kt:497)")
            }
            // All nine leading arguments are null, paired with 511 in the last position.
            IDScanContent(null, null, null, null, null, null, null, null, null, composer, 0, 511)
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val iconButtonPreviewContent: (Composer, Int) -> Unit = b_2.c(
        -44222268,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(-44222268, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-6.<anonymous> (IDScanScreen.kt:505)")
            }
            // O_2(true) is the first argument and O_2.d is passed in the changed position.
            ViewImageScreenEntry(O_2(true), null, null, composer, O_2.d, 6)
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val headerRowContent: (Composer, Int) -> Unit = b_2.c(
        1882977232,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(1882977232, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-9.<anonymous> (IDScanScreen.kt:513)")
            }
            // Modifier.a is the base for every modifier in this block: the outer row, the text
            // padding, both icon sizes and both spacers.
            val modifier = Modifier.a
            val rowModifier = SizeKt.h(modifier, 0f, 1, null)
            val arrangement = Arrangement.a
            val startRowArrangement = arrangement.e()
            val alignment = Alignment.a
            // This outer row uses arrangement.e() and fills its width (SizeKt.h). The second row
            // below uses arrangement.c() on the bare modifier, so it takes only the width its
            // children need.
            val startRowMeasurePolicy = E_2.b(
                startRowArrangement,
                alignment.i(),
                composer,
                0x0036
            )
            val startCompositeKeyHash = f_2.a(composer, 0x0000)
            val startContext = composer.D()
            val startModifierContent = ComposedModifierKt.e(composer, rowModifier)
            val nodeCompanion = ComposeUiNode.Q
            val startFactory = nodeCompanion.a()
            // This check runs before the node is set up. If composer.t() is not an e_2, f_2.c() is
            // called first.
            if (!(composer.t() is e_2<*>)) {
                f_2.c()
            }
            composer.q()
            // A new node is created from startFactory only when composer.l() is true; otherwise
            // composer.F() is called on the existing one. The measure policy, context and modifier
            // are written in both cases.
            if (composer.l()) {
                composer.w(startFactory)
            } else {
                composer.F()
            }
            val startComposer = k1_2.a(composer)
            k1_2.b(startComposer, startRowMeasurePolicy, nodeCompanion.c())
            k1_2.b(startComposer, startContext, nodeCompanion.e())
            val startSaved = nodeCompanion.b()
            // The key hash is written again only for a new node or when the stored hash differs.
            // This avoids rewriting an unchanged value on every pass.
            if (startComposer.l() || (startComposer.f() != startCompositeKeyHash)) {
                startComposer.I(startCompositeKeyHash)
                startComposer.y(startCompositeKeyHash, startSaved)
            }
            k1_2.b(startComposer, startModifierContent, nodeCompanion.d())

            val rowScopeInstance = G_2.a
            val headerText = StringResources.stringResource(2132018589, composer, 0x0006)
            // Only the second padding parameter is set, at 16dp.
            val textModifier = PaddingKt.k(modifier, 0f, DpUnits.dp(16f), 1, null)
            TextKt.b(
                headerText,
                textModifier,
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
                J_2.c(
                    I_2.a.c(composer, I_2.b).i(),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    i_2.b.f(),
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16744447,
                    null
                ),
                composer,
                0x0030,
                0x0000,
                0x00fffc
            )
            // This row is opened while the outer row is still open, so it becomes a child of the
            // outer row and sits after the header text.
            val rightRowMeasurePolicy = E_2.b(
                arrangement.c(),
                alignment.i(),
                composer,
                0x0036
            )
            val rightCompositeKeyHash = f_2.a(composer, 0x0000)
            val rightContext = composer.D()
            val rightModifierContent = ComposedModifierKt.e(composer, modifier)
            val rightFactory = nodeCompanion.a()
            // This repeats the setup steps of the outer row for the nested node, in the same
            // order.
            if (!(composer.t() is e_2<*>)) {
                f_2.c()
            }
            composer.q()
            if (composer.l()) {
                composer.w(rightFactory)
            } else {
                composer.F()
            }
            val rightComposer = k1_2.a(composer)
            k1_2.b(rightComposer, rightRowMeasurePolicy, nodeCompanion.c())
            k1_2.b(rightComposer, rightContext, nodeCompanion.e())
            val rightSaved = nodeCompanion.b()
            if (rightComposer.l() || (rightComposer.f() != rightCompositeKeyHash)) {
                rightComposer.I(rightCompositeKeyHash)
                rightComposer.y(rightCompositeKeyHash, rightSaved)
            }
            k1_2.b(rightComposer, rightModifierContent, nodeCompanion.d())

            // Remembered no-op click handler for the first icon button
            composer.R(1139611766)
            var rememberedBackClick = composer.f()
            val composerCompanion = Composer.a
            // A new lambda is stored only when the slot holds the sentinel from
            // composerCompanion.a(). Otherwise the lambda kept earlier is read back, so the button
            // receives the same instance on each pass.
            if (rememberedBackClick == composerCompanion.a()) {
                rememberedBackClick = {}
                composer.I(rememberedBackClick)
            }
            // The slot value is untyped, which makes this cast necessary. It holds because this
            // block is the only code shown that writes to that slot.
            val onBackClick = rememberedBackClick as () -> Unit
            composer.H()
            // The 24dp button size matches the 24dp size set inside cameraIconContent, so the icon
            // fills the button.
            val iconModifier = SizeKt.q(modifier, DpUnits.dp(24f))
            IconButtonKt.a(onBackClick, iconModifier, false, null, IDScanComposables.cameraIconContent, composer, 0x6036, 0x000c)
            // The same 10dp value is used for both spacers, one after each icon button.
            val spacing = 10f
            androidx.compose.foundation.layout.I_2.a(SizeKt.u(modifier, DpUnits.dp(spacing)), composer, 0x0006)
            // Remembered no-op click handler for the second icon button
            composer.R(1139627478)
            var rememberedCloseClick = composer.f()
            // This uses its own group key, 1139627478, so it keeps a lambda separate from the
            // first button's.
            if (rememberedCloseClick == composerCompanion.a()) {
                rememberedCloseClick = {}
                composer.I(rememberedCloseClick)
            }
            val onCloseClick = rememberedCloseClick as () -> Unit
            composer.H()
            // The 30dp button size matches the 30dp size inside closeIconContent.
            val closeIconModifier = SizeKt.q(modifier, DpUnits.dp(30f))
            IconButtonKt.a(onCloseClick, closeIconModifier, false, null, IDScanComposables.closeIconContent, composer, 0x6036, 0x000c)
            androidx.compose.foundation.layout.I_2.a(SizeKt.u(modifier, DpUnits.dp(spacing)), composer, 0x0006)
            // The two composer.O() calls close the nested row and then the outer row. There is one
            // call for each composer.q() above, in reverse order.
            composer.O()
            composer.O()

            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val cameraIconContent: (Composer, Int) -> Unit = b_2.c(
        -1293829324,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(-1293829324, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-7.<anonymous> (IDScanScreen.kt:528)")
            }
            val imageVector = IconVectors.vector(IconSet.Variant.INSTANCE)
            val modifier = SizeKt.q(Modifier.a, DpUnits.dp(24f))
            // This icon and the close icon both use string resource 2132017546 as their content
            // description.
            val contentDescription = StringResources.stringResource(2132017546, composer, 0x0006)
            IconKt.b(imageVector, contentDescription, modifier, 0L, composer, 384, 8)
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit

    val closeIconContent: (Composer, Int) -> Unit = b_2.c(
        -144935125,
        false,
        fun(composer: Composer, changed: Int) {
            if ((changed and 0x0003) == 0x0002 && composer.r()) {
                composer.z()
                return
            }
            if (j_2.J()) {
                j_2.S(-144935125, changed, -1, "com.zalrolin.android.ui.auth.registration.idscan.ComposableSingletons\$IDScanScreenKt.lambda-8.<anonymous> (IDScanScreen.kt:541)")
            }
            // This icon comes from a painter resource, while the camera icon uses a vector from
            // IconVectors, so they are drawn with IconKt.a and IconKt.b respectively.
            val painter = PainterResourcesKt.painterResource(2131231078, composer, 0x0006)
            val modifier = SizeKt.q(Modifier.a, DpUnits.dp(30f))
            val contentDescription = StringResources.stringResource(2132017546, composer, 0x0006)
            IconKt.a(painter, contentDescription, modifier, 0L, composer, 384, 8)
            if (j_2.J()) {
                j_2.R()
            }
        }
    ) as (Composer, Int) -> Unit
}
