/*
 * Holds composable content blocks for the rewards screen as mutable static fields. Each block is
 * built by passing an integer key, false and an anonymous invoke object to ComposableLambdaKt.c.
 * Leaf blocks render one rewards composable fed from RewardsPreviewData, while each SurfaceSlot
 * field nests another field: SurfaceSlot280 leads to ModalBottomSheetSlot, which hands
 * CdiBottomSheetSlot and EmptySlot to BottomSheets.CdiBottomSheet, and SurfaceSlot400 and
 * SurfaceSlot500 lead to RewardsScreenFourthSlotSlot and RewardsScreenXSlot. Nested fields are
 * read when a block is invoked, not when it is built, so assigning a new value to a field changes
 * what its parents render on their next call.
 */
package com.zalrolin.android.ui.rewards

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.I_2
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import com.zalrolin.android.ui.common.BottomSheets
import functions.ComposableFunction3
import app.ui.icons.AlertIcon
import preview.RewardsPreviewData
import resources.StringResources
import units.DpUnits

// Composable lambda instances shared by the rewards screen and its previews.
object RewardsScreenSingletons {
    /**
     * Renders RewardsProgress with the preview summary's reward count and limit, plus the literals
     * 50 and true. The integer key given to ComposableLambdaKt.c is the same one passed to
     * ComposerKt.S below together with a label string, so each block pairs one key with one label.
     */
    @JvmField
    var RewardsScreenSlotLambda: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        1607135395, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // The body runs unless the low two bits of changed equal 2 and composer.r()
                // returns true. For example, changed = 2 or 6 gives 2, so if r() is true only
                // composer.z() is called, while changed = 0 or 1 always runs the body.
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(1607135395, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-2.<anonymous> (RewardsScreen.kt:476)")
                    }
                    // summary() is called once per argument, so the count and the limit come from
                    // two separate calls. The two trailing integers are passed to RewardsProgress
                    // as they stand.
                    RewardsProgress(
                        RewardsPreviewData.summary().rewardsCount(),
                        RewardsPreviewData.summary().rewardsLimit(),
                        50,
                        true,
                        null,
                        null,
                        composer,
                        0x00000D80,
                        0x00000030
                    )
                    // ComposerKt.R sits under the same ComposerKt.J() test as the earlier S call,
                    // so S and R are both called or both skipped unless J() changes while the body
                    // renders.
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    // Reached only when the bit test matched and composer.r() returned true, and
                    // nothing is rendered on this path.
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    fun getRewardsScreenXSlot(): Function2<Composer, Int, Unit> = RewardsScreenXSlot

    fun getCdiInfoViewSlot(): ComposableFunction3<i_2, Composer, Int, Unit> = CdiInfoViewSlot

    fun getCdiBottomSheetSlot(): ComposableFunction3<i_2, Composer, Int, Unit> = CdiBottomSheetSlot

    fun getEmptySlot(): Function2<Composer, Int, Unit> = EmptySlot

    fun getModalBottomSheetSlot(): Function2<Composer, Int, Unit> = ModalBottomSheetSlot

    fun getRewardsScreenFourthSlot(): Function2<Composer, Int, Unit> = RewardsScreenFourthSlotSlot

    /**
     * This three-argument block receives an i_2 scope that it never reads. It renders AlertIcon
     * with null, the value of I_2.a.a(composer, I_2.b).l() and true.
     */
    @JvmField
    var CdiInfoViewSlot: ComposableFunction3<i_2, Composer, Int, Unit> = ComposableLambdaKt.c(
        252535797, false,
        object : ComposableFunction3<i_2, Composer, Int, Unit> {
            override fun invoke(scope: i_2, composer: Composer, changed: Int) {
                // This guard is inverted compared with the two-argument blocks and uses mask 0x11.
                // It skips only when bit 4 is set, bit 0 is clear and composer.r() is true, so
                // changed = 16 can skip, while changed = 17 or 0 always renders.
                if ((changed and 0x11) == 16 && composer.r()) {
                    composer.z()
                } else {
                    if (ComposerKt.J()) {
                        ComposerKt.S(252535797, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-1.<anonymous> (RewardsScreen.kt:410)")
                    }
                    AlertIcon(
                        null,
                        I_2.a.a(composer, I_2.b).l(),
                        true,
                        composer,
                        0x00000180,
                        0x00000001
                    )
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                }
            }
        }
    ) as ComposableFunction3<i_2, Composer, Int, Unit>

    /**
     * Renders RewardsSuccess with the preview balance amount. SurfaceSlot500 passes this field on
     * as its content, so replacing it also changes what SurfaceSlot500 renders.
     */
    @JvmField
    var RewardsScreenXSlot: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        509395402, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(
                            509395402, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-11.<anonymous> (RewardsScreen.kt:547)"
                        )
                    }
                    RewardsSuccess(
                        RewardsPreviewData.balance().amount(),
                        null,
                        null,
                        composer,
                        0x00000000,
                        0x00000006
                    )

                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Renders ErrorContent with no preview data at all: it gets only two nulls and the trailing
     * integers. SurfaceSlot400 forwards to this field.
     */
    @JvmField
    var RewardsScreenFourthSlotSlot: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        1904251215, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(1904251215, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-9.<anonymous> (RewardsScreen.kt:536)")
                    }
                    ErrorContent(
                        null,
                        null,
                        composer,
                        0x00000000,
                        0x00000003
                    )

                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Passes RewardsScreenFourthSlotSlot to SurfaceKt.a together with a Modifier built by SizeKt.i
     * from Modifier.a and 400 dp. The remaining arguments are null or zero.
     */
    @JvmField
    var SurfaceSlot400: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        -81989365, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-81989365, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-10.<anonymous> (RewardsScreen.kt:535)")
                    }
                    // The field is read at this call, so the content is whatever
                    // RewardsScreenFourthSlotSlot holds when SurfaceSlot400 runs, not what it held
                    // when this block was built.
                    SurfaceKt.a(
                        SizeKt.i(Modifier.a, DpUnits.dp(400)),
                        null,
                        0L,
                        0L,
                        null,
                        0.0F,
                        RewardsScreenFourthSlotSlot,
                        composer,
                        0x00180006,
                        0x0000003E
                    )
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Has the same shape as SurfaceSlot400 but uses 500 dp and passes RewardsScreenXSlot, so
     * RewardsSuccess ends up inside this call.
     */
    @JvmField
    var SurfaceSlot500: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        -1302322554, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-1302322554, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-12.<anonymous> (RewardsScreen.kt:546)")
                    }
                    SurfaceKt.a(
                        SizeKt.i(Modifier.a, DpUnits.dp(500)),
                        null,
                        0L,
                        0L,
                        null,
                        0.0F,
                        RewardsScreenXSlot,
                        composer,
                        0x00180006,
                        0x0000003E
                    )
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Renders RewardsBalance with the preview summary's totalPoints and totalAmount, and both
     * trailing integers are zero.
     */
    @JvmField
    var RewardsScreenSecondSlotSlot: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        426274554, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(426274554, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-3.<anonymous> (RewardsScreen.kt:490)")
                    }
                    RewardsBalance(
                        RewardsPreviewData.summary().totalPoints(),
                        RewardsPreviewData.summary().totalAmount(),
                        composer,
                        0x00000000,
                        0x00000000
                    )

                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * This scope-taking block is handed to CdiBottomSheet by ModalBottomSheetSlot. It ignores its
     * scope and renders RewardsBottomSheet with the preview rewardItems list and 0 as its second
     * argument.
     */
    @JvmField
    var CdiBottomSheetSlot: ComposableFunction3<i_2, Composer, Int, Unit> = ComposableLambdaKt.c(
        -138305592, false,
        object : ComposableFunction3<i_2, Composer, Int, Unit> {
            override fun invoke(scope: i_2, composer: Composer, changed: Int) {
                // Uses the same 0x11 guard as CdiInfoViewSlot, so with changed = 16 and
                // composer.r() true it renders nothing.
                if ((changed and 0x11) == 16 && composer.r()) {
                    composer.z()
                } else {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-138305592, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-4.<anonymous> (RewardsScreen.kt:507)")
                    }
                    RewardsBottomSheet(
                        RewardsPreviewData.summary().rewardItems(),
                        0,
                        null,
                        composer,
                        0x00000000,
                        0x00000006
                    )

                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                }
            }
        }
    ) as ComposableFunction3<i_2, Composer, Int, Unit>

    /**
     * Renders nothing, because there is no content between the optional S and R calls, so invoking
     * it only touches the composer. ModalBottomSheetSlot passes it to CdiBottomSheet, where it
     * fills that argument with a block that emits nothing.
     */
    @JvmField
    var EmptySlot: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        1475544761, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(1475544761, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-5.<anonymous> (RewardsScreen.kt:512)")
                    }
                    // Since nothing is drawn, S and R are called back to back whenever
                    // ComposerKt.J() is true.
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Obtains a state value and a title string, then calls BottomSheets.CdiBottomSheet with
     * CdiBottomSheetSlot and EmptySlot as two of its content arguments. The state and the string
     * are computed first because both are arguments to that call.
     */
    @JvmField
    var ModalBottomSheetSlot: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        519021051, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(519021051, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-6.<anonymous> (RewardsScreen.kt:504)")
                    }
                    // ModalBottomSheetValue.Expanded is the first argument here, followed by null,
                    // null and false. The returned value is what CdiBottomSheet receives as its
                    // third argument.
                    val state = ModalBottomSheetKt.j(
                        ModalBottomSheetValue.Expanded,
                        null,
                        null,
                        false,
                        composer,
                        0x00000006,
                        0x0000000E
                    )
                    // The resource id is a fixed literal, so every invocation looks up the same
                    // string through the composer.
                    val s: String = StringResources.string(
                        2132018524,
                        composer,
                        0x00000006
                    )
                    // The first flag word ORs 0x00036000 with ModalBottomSheetState.e shifted left
                    // by 6, which places that value at bit 6 and above alongside the fixed bits.
                    // The call gets false as its first argument and null as its fourth.
                    BottomSheets.CdiBottomSheet(
                        false,
                        s,
                        state,
                        null,
                        CdiBottomSheetSlot,
                        EmptySlot,
                        composer,
                        0x00036000 or (ModalBottomSheetState.e shl 6),
                        0x00000009
                    )
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * This is the outermost block of the sheet chain: SurfaceKt.a gets a 280 dp Modifier and
     * ModalBottomSheetSlot. At render time the nesting therefore runs SurfaceSlot280,
     * ModalBottomSheetSlot, CdiBottomSheet, then CdiBottomSheetSlot and EmptySlot.
     */
    @JvmField
    var SurfaceSlot280: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        1285309623, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(1285309623, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-7.<anonymous> (RewardsScreen.kt:503)")
                    }
                    SurfaceKt.a(
                        SizeKt.i(Modifier.a, DpUnits.dp(280)),
                        null,
                        0L,
                        0L,
                        null,
                        0.0f,
                        ModalBottomSheetSlot,
                        composer,
                        0x00180006,
                        0x0000003e
                    )
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * Renders showRewardsContent from the preview summary. rewardsLimit() fills both the second
     * and the third argument, and these are followed by 0, null, false, false and three nulls.
     */
    @JvmField
    var RewardsScreenThirdSlotSlot: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
        -1796968327, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) != 2 || !composer.r()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-1796968327, changed, -1,
                            "com.zalrolin.android.ui.rewards.ComposableSingletons\$RewardsScreenKt.lambda-8.<anonymous> (RewardsScreen.kt:522)")
                    }
                    // The preview summary is fetched three times here, once for each argument that
                    // reads it.
                    showRewardsContent(
                        RewardsPreviewData.summary().rewardsCount(),
                        RewardsPreviewData.summary().rewardsLimit(),
                        RewardsPreviewData.summary().rewardsLimit(),
                        0x00000000,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        0x00000000,
                        0x000003F8
                    )
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    composer.z()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}
