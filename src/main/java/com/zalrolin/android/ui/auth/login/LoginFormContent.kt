package com.zalrolin.android.ui.auth.login

import auth.login.IconSectionState
import auth.login.LoginUiState
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalrolin.android.features.login.LoginFragmentDirections
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.ModalHeaderBar

internal class LoginFormContent(
    private val scrollState: ScrollState,
    private val iconSection: IconSectionState,
    private val state: LoginUiState,
    private val onTermsConditionsChecked: (Boolean) -> Unit,
    private val onRememberUsernameChecked: (Boolean) -> Unit,
    private val onPasswordRememberChecked: (Boolean) -> Unit,
    private val navController: NavController,
    private val onBackPressed: () -> Unit
) : (Composer, Int) -> Unit {

    private fun navigateToTermsConditions() {
        val direction = LoginFragmentDirections.actionLoginToTermsConditions(true)
        navController.navigate(direction)
    }

    private fun navigateToWagerResponsibly() {
        val direction = LoginFragmentDirections.actionLoginToWagerResponsibly(true)
        navController.navigate(direction)
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 3 gives the change bits. A value of 2 means nothing changed, so
        // recomposition can be skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1565207805,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.auth.login.LoginScreenContent.<anonymous>.<anonymous> (LoginScreen.kt:337)"
                )
            }
            // The column scrolls with the scroll state passed in, so the position is kept by the
            // caller across recompositions.
            Column(
                modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(20.dp), composer, 6)
                // The header reads the content color once, while the logo reads it again inside
                // its own tint.
                val contentColor = LocalContentColor.current
                ModalHeaderBar(
                    Modifier.align(Alignment.End),
                    LoginScreenSingletons.headerContent,
                    contentColor,
                    0,
                    iconSection.onCloseClick,
                    composer, 48, 0x00000008
                )
                Spacer(Modifier.height(35.dp), composer, 6)
                BrandLogo(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(45.dp),
                    ColorFilter.tint(LocalContentColor.current),
                    composer, 0, 0
                )
                Spacer(Modifier.height(30.dp), composer, 6)
                showLoginTextFieldColumn(
                    state.username,
                    state.password,
                    state.isUsernameReadOnly,
                    state.isPasswordReadOnly,
                    composer, 0
                )
                Spacer(Modifier.height(20.dp), composer, 6)
                // The third value comes from getBiometricToggleState rather than a plain field, so
                // it is worked out again on each recomposition.
                showLoginCheckboxColumn(
                    state.termsConditionsChecked,
                    state.rememberUsernameChecked,
                    state.getBiometricToggleState(),
                    onTermsConditionsChecked,
                    onRememberUsernameChecked,
                    onPasswordRememberChecked,
                    ::navigateToTermsConditions,
                    composer, 0, 0
                )
                Spacer(Modifier.height(20.dp), composer, 6)
                showLoginButtonColumn(
                    state.signInButtonState,
                    state.createAccountButtonState,
                    onBackPressed,
                    iconSection.onSignInClick,
                    composer, 0, 0
                )
                // This group opens here but is closed only after the Image, so the optional reset
                // message, the bottom row, the card and the image all share one replaceable group.
                composer.startReplaceGroup(-114606840)
                // The reset password message and its spacer appear only when the state allows it,
                // so the gap above the bottom row shrinks to 30dp when it is hidden.
                if (state.showResetPasswordVisible()) {
                    Spacer(Modifier.height(20.dp), composer, 6)
                    showResetPasswordMessage(
                        Modifier.align(Alignment.CenterHorizontally),
                        iconSection.onResetPasswordClick,
                        composer,
                        0,
                        0
                    )
                }
                composer.endReplaceGroup()
                Spacer(Modifier.height(30.dp), composer, 6)
                LoginBottomRow(
                    iconSection.onForgotPasswordClick,
                    ::navigateToWagerResponsibly,
                    null,
                    composer, 0, 4
                )
                Spacer(Modifier.height(20.dp), composer, 6)
                composer.startReplaceGroup(-114580346)
                // Most arguments are passed positionally with defaults masked in by 26. The card
                // uses the theme background and an elevation of 5dp.
                Card(
                    Modifier.fillMaxWidth(),
                    null,
                    MaterialTheme.colors.background,
                    0L,
                    null,
                    5.dp,
                    LoginScreenSingletons.cardContent,
                    composer, 1769478, 26
                )
                Spacer(Modifier.height(30.dp), composer, 6)
                // Drawable and content description referenced by raw resource id
                Image(
                    painterResource(2131231018, composer, 6),
                    stringResource(2132017227, composer, 6),
                    Modifier.align(Alignment.CenterHorizontally),
                    null,
                    null,
                    0.0f,
                    null,
                    composer, 0, 120
                )
                // This closes the group opened before the Card, so the start and end calls must
                // stay paired if lines move.
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
