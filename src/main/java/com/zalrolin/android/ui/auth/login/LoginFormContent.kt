/*
 * Builds the scrollable login form as one column. From top to bottom it holds a header bar with a
 * close action, the brand logo, the credential fields, the checkboxes, the buttons, an optional
 * reset-password message, the bottom links, a title card and an image, with fixed spacers between
 * them. Values come from LoginUiState. Taps go to handlers from IconSectionState or to the lambdas
 * given to the constructor. The two private helpers turn link taps into NavController navigation
 * through LoginFragmentDirections actions. The caller owns the ScrollState, so the caller also
 * owns the scroll position.
 */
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
import androidx.compose.runtime.Composable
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
) {

    /**
     * Builds the terms-and-conditions direction with the argument true and navigates to it. It is
     * handed to the checkbox column as its onCheckboxAction.
     */
    private fun navigateToTermsConditions() {
        val direction = LoginFragmentDirections.actionLoginToTermsConditions(true)
        navController.navigate(direction)
    }

    /**
     * Follows the same pattern for the wager-responsibly destination and is passed to
     * LoginBottomRow as its second action.
     */
    private fun navigateToWagerResponsibly() {
        val direction = LoginFragmentDirections.actionLoginToWagerResponsibly(true)
        navController.navigate(direction)
    }

    @Composable
    operator fun invoke() {
        run {
            // Padding comes before verticalScroll, so the 16dp side inset stays outside the
            // scrolling area, and the column can grow taller than the screen and scroll.
            Column(
                modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(20.dp))
                // The current content color is read here so the header bar matches the text around
                // it. The logo tint reads the same composition local again.
                val contentColor = LocalContentColor.current
                ModalHeaderBar(
                    Modifier.align(Alignment.End),
                    LoginScreenComposables.getModalHeaderBar(),
                    contentColor,
                    onClick = iconSection.onCloseClick
                )
                Spacer(Modifier.height(35.dp))
                BrandLogo(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(45.dp),
                    ColorFilter.tint(LocalContentColor.current)
                )
                Spacer(Modifier.height(30.dp))
                // Only the values and read-only flags are passed, with no change callbacks, so
                // editing the fields is handled inside LoginTextFieldColumn or elsewhere.
                LoginTextFieldColumn(
                    state.username,
                    state.password,
                    state.isUsernameReadOnly,
                    state.isPasswordReadOnly
                )
                Spacer(Modifier.height(20.dp))
                // The parameter names differ from the callbacks: the terms callback is wired to
                // onStayLoggedIn, and the password-remember callback to onBiometrics, next to
                // biometricToggleState.
                LoginCheckboxColumn(
                    termsChecked = state.termsConditionsChecked,
                    rememberUsername = state.rememberUsernameChecked,
                    toggle = state.biometricToggleState,
                    onStayLoggedIn = onTermsConditionsChecked,
                    onRememberMe = onRememberUsernameChecked,
                    onBiometrics = onPasswordRememberChecked,
                    onCheckboxAction = ::navigateToTermsConditions
                )
                Spacer(Modifier.height(20.dp))
                // The only actions given to the buttons are onBackPressed and the sign-in handler
                // from the icon section.
                LoginButtonColumn(
                    state.signInButtonState,
                    state.createAccountButtonState,
                    onBackPressed,
                    iconSection.onSignInClick
                )
                // The 20dp spacer sits inside the condition, so when the message is hidden, the
                // buttons and the bottom row are separated by just 30dp.
                if (state.resetPasswordVisible) {
                    Spacer(Modifier.height(20.dp))
                    ResetPasswordMessage(
                        Modifier.align(Alignment.CenterHorizontally),
                        iconSection.onResetPasswordClick
                    )
                }
                Spacer(Modifier.height(30.dp))
                // The first action is the forgot-password handler from the icon section. The
                // second is the local navigation helper.
                LoginBottomRow(
                    iconSection.onForgotPasswordClick,
                    ::navigateToWagerResponsibly
                )
                Spacer(Modifier.height(20.dp))
                // The card uses the theme background and an elevation of 5dp.
                Card(
                    Modifier.fillMaxWidth(),
                    backgroundColor = MaterialTheme.colors.background,
                    elevation = 5.dp,
                    content = LoginScreenComposables.getTitleText()
                )
                Spacer(Modifier.height(30.dp))
                // Drawable and content description referenced by raw resource id
                Image(
                    painterResource(2131231018),
                    stringResource(2132017227),
                    Modifier.align(Alignment.CenterHorizontally)
                )
            }
        }
    }

}
