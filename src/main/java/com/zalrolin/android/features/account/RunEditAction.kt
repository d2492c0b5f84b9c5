/*
 * Fills in the account password from biometrics before an email or password edit, then sets
 * whether the profile root is disabled. The password is held in a Ref.ObjectRef, so the caller
 * sees the value written here.
 */
package com.zalrolin.android.features.account

import androidx.fragment.app.Fragment
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.features.BiometricsProvider
import kotlin.jvm.internal.Ref

suspend fun runEditAction(
    accountProfileViewModel: AccountProfileViewModel,
    editAction: MyAccountEditFields,
    biometricsProvider: BiometricsProvider,
    password: Ref.ObjectRef<String>,
    fragment: Fragment,
) {
    when (editAction) {
        // Other edit actions skip the biometric step but still reach the disableRoot update below.
        MyAccountEditFields.Email, MyAccountEditFields.Password -> {
            // Fill the password from the biometric store when one is saved
            if (biometricsProvider.hasCiphertextWrapper()) {
                // The biometric result goes into both the shared ref and the profile state's
                // password input, so the two stay the same.
                password.element = accountProfileViewModel.authenticateWithBiometrics(
                    biometricsProvider, fragment
                )
                accountProfileViewModel.myAccountProfileState.run {
                    accountProfileFields.password.updateValue(password.element)
                }
            }
        }
        else -> Unit

    }
    // Runs for every action. A blank password, for example when no ciphertext is stored and the
    // ref was blank, sets disableRoot to true.
    accountProfileViewModel.run {
        myAccountProfileState = myAccountProfileState.copy(
            disableRoot = password.element.isBlank()
        )
    }
}
