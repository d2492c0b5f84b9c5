/*
 * Compose UI for the SSO login flow. SSOLoginScreen reads the view model's ssoLoginUIState and
 * shows one of four screens, while SSOLoginScreenContent is a stateless layout that gets every
 * flag and callback as a parameter. State flows down from the view model as plain values, and user
 * actions flow back up through lambdas: the terms checkbox reports to the view model, the two
 * links navigate through the passed NavController, and close, back, skip and chat go to the
 * caller's callbacks. LoginScreenError and SSOModalHeaderBar are the building blocks these screens
 * use, and CloseButton is a standalone icon button that applies a tint to whatever icon it is
 * given.
 */
package com.zalrolin.android.ui.auth.login.sso

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.features.login.sso.SSOLoginFragmentDirections
import com.zalrolin.android.features.login.sso.SSOLoginViewModel
import com.zalrolin.android.features.login.sso.BriroRiaScreen
import com.zalrolin.android.ui.auth.login.LoginBottomRow
import com.zalrolin.android.ui.auth.registration.RegistrationResultHardFail
import com.zalrolin.android.ui.auth.registration.models.RegistrationActionTypes
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.CheckBoxMessageRow
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.theme.components.ButtonSize
import app.ui.components.CdiButtonStyle
import app.ui.components.CdiCustomButton
import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiSurface
import app.ui.components.CdiTextButton
import app.ui.components.outlinedCdiButtonColors
import app.ui.components.solidCdiButtonColors
import app.sso.state.SSOErrorState
import jalranix.CdiDetailsInfo
import jalranix.CdiInfoIcon
import auth.login.LoginEvents

/**
 * A Box-based top bar with a close icon pinned to its right edge. The background slot is drawn
 * first, so anything it draws sits under the button. The defaults give an empty background, the
 * onSurface tint and a close action that does nothing, so callers must pass closeLogin to make the
 * button do anything.
 */
@Composable
fun SSOModalHeaderBar(
    modifier: Modifier = Modifier,
    background: (@Composable BoxScope.() -> Unit) = {},
    iconTint: Color = MaterialTheme.colors.onSurface,
    @DrawableRes icon1: Int = R.drawable.ic_close_white_24,
    closeLogin: () -> Unit = {},
) {
    Box(modifier = modifier) {
        background()
        // The button is fixed at 25dp and the icon inside it at 17dp, which leaves 4dp on each
        // side. CenterEnd keeps the button against the right edge even when the caller's modifier
        // makes the Box wider.
        IconButton(
            onClick = closeLogin,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(25.dp),
        ) {
            Icon(
                painter = painterResource(icon1),
                contentDescription = stringResource(R.string.content_desc_close),
                modifier = Modifier.size(17.dp),
                tint = iconTint,
            )
        }
    }
}

/**
 * Full-screen error view built from an SSOErrorState. The title and message are resource IDs in
 * that state, and the title is shown upper-cased. The two callbacks are wired by position, so
 * SSOLoginScreen passes its skip action as onRetry and its chat action as onSkip.
 */
@Composable
private fun LoginScreenError(
    onRetry: () -> Unit = {},
    onSkip: () -> Unit = {},
    contentState: SSOErrorState = SSOErrorState(),
) {
    InsetScreen {
        val visibleState = MutableTransitionState(true)

        CdiDetailsInfo(
            title = stringResource(contentState.errorTitle).uppercase(),
            subTitle = stringResource(contentState.errorMessageID),
            subTitleBlock = {},
            content = {
                Column {
                    // The chat action is only offered when the error state allows it
                    if (contentState.showChatButton) {
                        // With the chat option there are two buttons: this outlined one calls
                        // onSkip and the text button below calls onRetry. Both take the full
                        // width, with 16dp between them.
                        CdiOutlinedButton(
                            stringResource(2132017393).uppercase(),
                            Modifier.fillMaxWidth(),
                            onSkip,
                            true,
                            colors = ButtonDefaults.outlinedCdiButtonColors(LocalContentColor.current),
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        CdiTextButton(
                            stringResource(2132017257).uppercase(),
                            Modifier.fillMaxWidth(),
                            onRetry,
                            true,
                        )
                    } else {
                        // Without the chat option, a single outlined button calls onRetry. It uses
                        // the same label resource as the text button in the chat branch.
                        CdiOutlinedButton(
                            stringResource(2132017257).uppercase(),
                            Modifier.fillMaxWidth(),
                            onRetry,
                            true,
                            colors = ButtonDefaults.outlinedCdiButtonColors(LocalContentColor.current),
                        )
                    }
                }
            },
            icon = CdiInfoIcon.Error,
            visibleState = visibleState,
        )
    }
}

/**
 * Picks which screen to show from the view model's UI state. The checks run in order and the first
 * true one wins. For example, if registrationHardFail and showError are both true, only the
 * hard-fail screen appears. The normal login content shows only when none of the three flags is
 * set.
 */
@Composable
fun SSOLoginScreen(
    viewModel: SSOLoginViewModel,
    loginEventListener: LoginEvents = LoginEvents.default,
    navController: NavController = NavController(LocalContext.current),
    backBtnPressed: () -> Unit = {},
    skipOnClick: () -> Unit = {},
    onChatButtonClick: () -> Unit,
) {
    when {
        viewModel.ssoLoginUIState.isSsoInfoConfirmationFail -> {
            // Confirmation failure takes priority over every error state, and going back from it
            // calls skipOnClick.
            BriroRiaScreen(
                viewModel = viewModel,
                onBackClicked = skipOnClick
            )
        }
        viewModel.ssoLoginUIState.errorState.registrationHardFail -> {
            // The callback runs with the chosen action as its receiver. Close calls skipOnClick,
            // and any other action calls onChatButtonClick.
            RegistrationResultHardFail(
                2132018659,
                2132018658,
                RegistrationActionTypes.Close,
                2132017416,
            ) {
                if (this == RegistrationActionTypes.Close) {
                    skipOnClick()
                } else {
                    onChatButtonClick()
                }
            }
        }
        viewModel.ssoLoginUIState.errorState.showError -> {
            LoginScreenError(onRetry = skipOnClick,
                             onSkip = onChatButtonClick,
                             contentState = viewModel.ssoLoginUIState.errorState)
        }
        else -> {
            // Each value is read from ssoLoginUIState on every recomposition, so the content stays
            // a pure function of the current state. showCloseIcon is passed as isShowForm, and
            // signInButtonState as hardFailButtonState.
            SSOLoginScreenContent(
                loginEventListener = loginEventListener,
                navController = navController,
                instructionRes = viewModel.ssoLoginUIState.message,
                isShowForm = viewModel.ssoLoginUIState.showCloseIcon,
                isLoading = viewModel.ssoLoginUIState.isLoading,
                isTermsCheckboxSwitched = viewModel.ssoLoginUIState.termsConditionsChecked,
                hardFailButtonState = viewModel.ssoLoginUIState.signInButtonState,
                backBtnPressed = backBtnPressed,
                skipOnClick = skipOnClick,
                registrationCheckboxButtonOnCheckedChange = viewModel::onTermsConditionsCheckedChange,
            )
        }
    }
}

/**
 * The opt-in is needed for testTagsAsResourceId, which exposes the test tags below as resource IDs
 * to UI automation tools.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SSOLoginScreenContent(
    loginEventListener: LoginEvents = LoginEvents.default,
    navController: NavController = NavController(LocalContext.current),
    @StringRes instructionRes: Int = 2132018666,
    isShowForm: Boolean = false,
    isLoading: Boolean = true,
    isTermsCheckboxSwitched: Boolean = false,
    hardFailButtonState: ButtonState = ButtonState(
        LocalizedString(2132018662, emptyArray()),
    ),
    backBtnPressed: () -> Unit = {},
    skipOnClick: () -> Unit = {},
    registrationCheckboxButtonOnCheckedChange: (Boolean) -> Unit = {},
) {
    // The scaffold state is remembered, so it survives recomposition of this content.
    val scaffoldState = rememberScaffoldState()

    // Back presses only leave the screen while a login is in progress
    BackHandler {
        if (isLoading) {
            skipOnClick()
        }
    }

    InsetScreen {
        Scaffold(
            scaffoldState = scaffoldState,
        ) { padding ->
            CdiSurface(
                modifier = Modifier
                    .padding(padding)
                    .semantics { testTagsAsResourceId = true }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With the close header, the logo sits below 36dp of space, the header bar and
                    // 24dp more. Without it, a plain 60dp spacer holds its place.
                    if (isShowForm) {
                        Spacer(modifier = Modifier.height(36.dp))
                        // Modifier.align(Alignment.End) is the ColumnScope version, so it pushes
                        // the bar to the right even though the column centres its children.
                        SSOModalHeaderBar(
                            modifier = Modifier.align(Alignment.End),
                            background = {},
                            iconTint = LocalContentColor.current,
                            closeLogin = loginEventListener.onLoginClosed,
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                    } else {
                        Spacer(modifier = Modifier.height(60.dp))
                    }

                    BrandLogo(
                        Modifier
                            .background(MaterialTheme.colors.primary)
                            .width(271.dp)
                            .height(76.dp)
                    )

                    // While loading, a centred spinner appears with 100dp above and 20dp below it,
                    // and the terms, sign-in button and bottom links further down are left out.
                    if (isLoading) {
                        Spacer(modifier = Modifier.height(100.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            CircularProgressIndicator(
                                color = MaterialTheme.colors.secondary,
                                strokeWidth = 4.dp,
                            )
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    // This 24dp gap is shown in both states, so while loading the space between
                    // the spinner and the instructions is 20dp plus 24dp, which is 44dp.
                    Spacer(modifier = Modifier.height(24.dp))

                    Text(
                        text = stringResource(instructionRes),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h3,
                    )

                    if (!isLoading) {
                        Spacer(modifier = Modifier.height(76.dp))

                        val termsDescription = stringResource(2132018618)
                        // The row's selected state comes only from isTermsCheckboxSwitched, and a
                        // click reports through onClick. This row and the sign-in button carry
                        // test tags read from string resources.
                        CheckBoxMessageRow(
                            modifier = Modifier.testTag(stringResource(2132018617)),
                            selected = isTermsCheckboxSwitched,
                            contentColor = MaterialTheme.colors.primary,
                            disabledColor = MaterialTheme.colors.primary,
                            content = {
                                HyperlinkedText(
                                    Modifier.semantics { contentDescription = termsDescription },
                                    stringResource(2132018657, stringResource(2132018795)),
                                    stringResource(2132017903),
                                    SpanStyle(
                                        color = MaterialTheme.colors.primary,
                                        fontWeight = FontWeight.Black,
                                    ),
                                    MaterialTheme.typography.caption.copy(
                                        color = LocalContentColor.current,
                                        textAlign = TextAlign.Left,
                                    ),
                                    false,
                                ) {
                                    // Tapping the link opens the terms screen through the SSO
                                    // fragment's generated directions, passing true as its
                                    // argument.
                                    navController.navigate(
                                        SSOLoginFragmentDirections.actionLoginSSOFragmentToLoginTermsConditionsFragment(true)
                                    )
                                }
                            },
                            onClick = registrationCheckboxButtonOnCheckedChange,
                        )

                        Spacer(modifier = Modifier.height(24.dp))

                        // Whether the button is enabled and whether it shows a loading state come
                        // from hardFailButtonState. Its click calls backBtnPressed.
                        CdiCustomButton(
                            Modifier
                                .width(343.dp)
                                .height(48.dp)
                                .testTag(stringResource(2132018616)),
                            backBtnPressed,
                            hardFailButtonState.isEnabled,
                            hardFailButtonState.isLoading,
                            colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.primary),
                            buttonSize = CdiButtonStyle(
                                ButtonSize.NORMAL,
                                PaddingValues(vertical = 5.dp),
                            ),
                        ) {
                            Icon(
                                painter = painterResource(2131231033),
                                contentDescription = null,
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            // The label resolves buttonText.resourceId directly, so any format
                            // arguments inside the LocalizedString are not used here.
                            Text(
                                text = stringResource(hardFailButtonState.buttonText.resourceId),
                                fontSize = 16.sp,
                            )
                        }

                        // The column fills the screen height, so this weighted spacer takes up the
                        // leftover height and pushes the bottom row and the final 40dp gap to the
                        // bottom.
                        Spacer(modifier = Modifier.weight(1f))

                        // The privacy policy action goes to the event listener. The second link
                        // navigates to the responsible-wagering screen with true as its argument.
                        LoginBottomRow(
                            loginEventListener.onPrivacyPolicyClicked,
                            {
                                navController.navigate(
                                    SSOLoginFragmentDirections.actionLoginSSOFragmentToLoginWagerResponsiblyFragment(true)
                                )
                            },
                            SpanStyle(
                                color = MaterialTheme.colors.onSurface,
                                fontWeight = FontWeight.Black,
                            ),
                        )

                        Spacer(modifier = Modifier.height(40.dp))
                    }
                }
            }
        }
    }
}

/** A close button drawing [icon] in [tint]. */
@Composable
fun CloseButton(modifier: Modifier = Modifier, icon: @Composable () -> Unit, tint: Color, onCloseClicked: () -> Unit) {
    // Providing the tint as LocalContentColor colours the icon slot only when it reads the content
    // colour, as an Icon left on its default tint does. An icon with an explicit tint ignores it.
    IconButton(onClick = onCloseClicked, modifier = modifier) {
        CompositionLocalProvider(LocalContentColor provides tint) { icon() }
    }
}
