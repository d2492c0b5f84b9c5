/*
 * Defines composable lambdas for the registration screen. One pair is a snackbar host whose
 * snackbar slot shows errors through ErrorSnackbar. The other two call RegistrationContent with
 * empty form values, one for the contact step and one for the address step. The host lambda refers
 * to the snackbar lambda, so changing one affects the other.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.registration.steps.AddressStepValues
import app.registration.steps.ContactStepValues
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty

/**
 * Each property is a val set once when the object is first used, so every caller shares the same
 * lambda instances.
 */
internal object RegistrationScreenSingletons {
    /**
     * Holds the snackbar content used by lambda-2's host.
     */
    val `lambda-1`: @Composable (SnackbarData) -> Unit = { snackbarData ->
        ErrorSnackbar(snackbarData, stringResource(2132018432))
    }

    /**
     * Holds the snackbar host slot used by the screen.
     */
    val `lambda-2`: @Composable (SnackbarHostState) -> Unit = { snackbarHost ->
        SnackbarHost(snackbarHost, snackbar = `lambda-1`)
    }

    /**
     * Builds a contact step with all four inputs empty. The state objects are created again on
     * each composition, because only the callbacks are remembered. The success button uses the
     * two-argument ButtonState form, while the error button adds a third argument of false.
     */
    val `lambda-3`: @Composable () -> Unit = {
        val contactValues = ContactStepValues(
            InputState(String.empty()),
            InputState(String.empty()),
            InputState(String.empty()),
            InputState(String.empty())
        )
        val successButton = ButtonState(LocalizedString(2132017215, emptyArray()), false)
        val errorButton = ButtonState(LocalizedString(2132018476, emptyArray()), true, false)
        // No-op callbacks are remembered so the same instances survive recomposition.
        RegistrationContent(contactValues, successButton, errorButton, true, remember { {} }, remember { {} })
    }

    /**
     * The address step has five empty inputs and takes four callbacks instead of two. Each
     * callback has its own remember, so each keeps a separate instance across recompositions.
     */
    val `lambda-4`: @Composable () -> Unit = {
        val addressValues = AddressStepValues(
            InputState(String.empty()),
            InputState(String.empty()),
            InputState(String.empty()),
            InputState(String.empty()),
            InputState(String.empty())
        )
        val successButton = ButtonState(LocalizedString(2132017215, emptyArray()), true, true)
        val errorButton = ButtonState(LocalizedString(2132018476, emptyArray()), true, false)
        RegistrationContent(
            addressValues, successButton, errorButton, true,
            remember { {} }, remember { {} }, remember { {} }, remember { {} }
        )
    }
}
