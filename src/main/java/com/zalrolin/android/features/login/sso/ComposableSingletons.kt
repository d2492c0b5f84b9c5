/*
 * Keeps fixed composable lambdas for the SSO screen in an object, so each lambda is created once
 * when the object is first used and the same instance is reused afterwards. One lambda fills the
 * header bar with nothing, and the other shows BriroRiaContent with a verification state whose
 * eight inputs all start as empty strings.
 */
package com.zalrolin.android.features.login.sso

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState
import verification.SSOVerificationContentState

internal object ComposableSingletons {

    object BriroRiaScreenKt {

        // Empty content for the SSO modal header bar
        internal val lambda1: @Composable e_2.() -> Unit = {}

        // Verification content with all inputs empty
        val lambda2: @Composable () -> Unit = {
            BriroRiaContent(
                SSOVerificationContentState(
                    verificationErrorModel = InputState(input = String.empty()),
                    dateOfBirth = InputState(input = String.empty()),
                    phoneNumber = InputState(input = String.empty()),
                    lastFour = InputState(input = String.empty()),
                    issueNumber = InputState(input = String.empty()),
                    licenceNumber = InputState(input = String.empty()),
                    accountNumber = InputState(input = String.empty()),
                    isAbleToVerify = InputState(input = String.empty())
                )
            )
        }
    }
}
