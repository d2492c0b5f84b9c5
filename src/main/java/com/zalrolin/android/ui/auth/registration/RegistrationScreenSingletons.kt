package com.zalrolin.android.ui.auth.registration

import resources.StringResources
import app.registration.steps.AddressStepValues
import app.registration.steps.ContactStepValues
import com.zalrolin.android.ui.common.forms.state.InputState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty

// Shared composable lambda instances used by the registration screen and its previews.
internal object RegistrationScreenSingletons {
    /**
     * Holds the snackbar content used by lambda-2's host. It has no skip check, so it recomposes
     * every time the host calls it.
     */
    @JvmField
    public var `lambda-1`: (SnackbarData, Composer, Int) -> Unit = composableLambdaInstance(
        1122260057,
        false,
        { snackbarData: SnackbarData, `$composer`: Composer, `$changed`: Int ->
            if (isTraceInProgress()) {
                traceEventStart(
                    1122260057,
                    `$changed`,
                    -1,
                    "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationScreenKt.lambda-1.<anonymous> (RegistrationScreen.kt:197)"
                )
            }
            // Only the low bits of the snackbar data's change state (mask 14) are passed on. The
            // message text is resolved from resources at each composition.
            ErrorSnackbar(
                snackbarData,
                StringResources.stringResource(2132018432, `$composer`, 6),
                `$composer`,
                `$changed` and 14,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    ) as (SnackbarData, Composer, Int) -> Unit
    /**
     * Holds the snackbar host slot used by the screen. It tracks whether the host state argument
     * has changed.
     */
    @JvmField
    public var `lambda-2`: (SnackbarHostState, Composer, Int) -> Unit = composableLambdaInstance(
        -1971883252,
        false,
        { snackbarHost: SnackbarHostState, `$composer`: Composer, `$changed`: Int ->
            var `$dirty` = `$changed`
            // When the caller has not given the argument's change state, the composer compares the
            // argument itself: 4 means changed and 2 means the same.
            if ((`$dirty` and 6) == 0) {
                `$dirty` = `$dirty` or (if (`$composer`.changed(snackbarHost)) 4 else 2)
            }
            // Mask 19 covers the argument bits and the force bit. A result of 18 means the
            // argument is unchanged and nothing forces recomposition, so the group is skipped.
            if ((`$dirty` and 19) == 18 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1971883252,
                        `$dirty`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationScreenKt.lambda-2.<anonymous> (RegistrationScreen.kt:196)"
                    )
                }
                // 0x180 marks the lambda-1 argument as static, and the trailing 2 lets the
                // modifier take its default.
                SnackbarHost(
                    snackbarHost,
                    null,
                    RegistrationScreenSingletons.`lambda-1`,
                    `$composer`,
                    `$dirty` and 14 or 0x180,
                    2
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (SnackbarHostState, Composer, Int) -> Unit
    /**
     * Holds sample registration content for the contact step, with every input empty.
     */
    @JvmField
    public var `lambda-3`: (Composer, Int) -> Unit = composableLambdaInstance(
        1755412986,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1755412986,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationScreenKt.lambda-3.<anonymous> (RegistrationScreen.kt:328)"
                    )
                }
                val contactValues = ContactStepValues(
                    InputState(String.empty()),
                    InputState(String.empty()),
                    InputState(String.empty()),
                    InputState(String.empty())
                )
                // The success button gets two arguments and the error button gets three. The error
                // button is built with true, false.
                val successButton = ButtonState(LocalizedString(2132017215, emptyArray()), false)
                val errorButton = ButtonState(LocalizedString(2132018476, emptyArray()), true, false)
                // No-op callbacks are remembered so the same instances survive recomposition.
                `$composer`.R(1973766948)
                // Remembered values survive recomposition. A value equal to Composer.Empty means
                // nothing has been stored yet, so the lambda is created only once.
                var dismissValue = `$composer`.rememberedValue()
                if (dismissValue === Composer.Empty) {
                    dismissValue = {}
                    `$composer`.updateRememberedValue(dismissValue)
                }
                val onDismissErrorButton = dismissValue as () -> Unit
                // Each R group must be closed by H before the next one opens. Unbalanced groups
                // corrupt the slot table.
                `$composer`.H()
                `$composer`.R(1973767460)
                var retryValue = `$composer`.rememberedValue()
                if (retryValue === Composer.Empty) {
                    retryValue = {}
                    `$composer`.updateRememberedValue(retryValue)
                }
                val onRetryErrorButton = retryValue as () -> Unit
                `$composer`.H()
                // The primary and secondary action callbacks and the last two parameters are left
                // null. The defaults mask 960 lets them fall back to their defaults.
                RegistrationContent(
                    contactValues,
                    successButton,
                    errorButton,
                    true,
                    onDismissErrorButton,
                    onRetryErrorButton,
                    null,
                    null,
                    null,
                    null,
                    `$composer`,
                    224256,
                    960
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * Holds sample registration content for the address step, which has five empty inputs. Here
     * all four callbacks are given.
     */
    @JvmField
    public var `lambda-4`: (Composer, Int) -> Unit = composableLambdaInstance(
        289705638,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        289705638,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationScreenKt.lambda-4.<anonymous> (RegistrationScreen.kt:357)"
                    )
                }
                val addressValues = AddressStepValues(
                    InputState(String.empty()),
                    InputState(String.empty()),
                    InputState(String.empty()),
                    InputState(String.empty()),
                    InputState(String.empty())
                )
                // Unlike lambda-3, the success button here passes true, true.
                val successButton = ButtonState(LocalizedString(2132017215, emptyArray()), true, true)
                val errorButton = ButtonState(LocalizedString(2132018476, emptyArray()), true, false)
                // No-op callbacks are remembered so the same instances survive recomposition.
                `$composer`.R(-813611259)
                var dismissValue = `$composer`.rememberedValue()
                if (dismissValue === Composer.Empty) {
                    dismissValue = {}
                    `$composer`.updateRememberedValue(dismissValue)
                }
                val onDismissErrorButton = dismissValue as () -> Unit
                `$composer`.H()
                `$composer`.R(-813610747)
                var retryValue = `$composer`.rememberedValue()
                if (retryValue === Composer.Empty) {
                    retryValue = {}
                    `$composer`.updateRememberedValue(retryValue)
                }
                val onRetryErrorButton = retryValue as () -> Unit
                `$composer`.H()
                // Each remembered callback uses its own group key, so the four slots never
                // collide. Reordering them would shift which slot holds which value.
                `$composer`.R(-813610235)
                var primaryValue = `$composer`.rememberedValue()
                if (primaryValue === Composer.Empty) {
                    primaryValue = {}
                    `$composer`.updateRememberedValue(primaryValue)
                }
                val onPrimaryAction = primaryValue as () -> Unit
                `$composer`.H()
                `$composer`.R(-813609723)
                var secondaryValue = `$composer`.rememberedValue()
                if (secondaryValue === Composer.Empty) {
                    secondaryValue = {}
                    `$composer`.updateRememberedValue(secondaryValue)
                }
                val onSecondaryAction = secondaryValue as () -> Unit
                `$composer`.H()
                // The defaults mask 768 covers only the last two parameters, because all four
                // callbacks are provided here.
                RegistrationContent(
                    addressValues,
                    successButton,
                    errorButton,
                    true,
                    onDismissErrorButton,
                    onRetryErrorButton,
                    onPrimaryAction,
                    onSecondaryAction,
                    null,
                    null,
                    `$composer`,
                    14380032,
                    768
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}
