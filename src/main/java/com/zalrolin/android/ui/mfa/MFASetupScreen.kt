/*
 * Compose screens for setting up and managing multi-factor authentication, driven by an
 * MFASetupViewModel. The public MultiFactorAuthenticationSetup reads the view model's UI state and
 * picks one screen: a spinner, the disable confirmation, the preferences screen, or the three-step
 * set-up sheet. It also launches LoginActivity when the login flag turns false, and pops back once
 * onBackAction turns true. The private screens only take state and callbacks, and the entry point
 * fills those callbacks with view model method references. MFAProgressBar and DashedLine draw the
 * step indicator row at the top of the sheet.
 */
package com.zalrolin.android.ui.mfa

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.asFlow
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.ui.components.CdiActionButtons
import app.ui.components.CdiButton
import app.ui.components.CdiTextButton
import app.ui.components.solidCdiButtonColors
import com.zalrolin.android.R
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.HyperlinkedText
import ui.theme.affiliate.AffiliateTheme
import com.zalrolin.android.ui.common.bringIntoView
import com.zalrolin.android.ui.common.forms.CdiPhoneNumberField
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.mfa.models.MFAStep
import com.zalrolin.android.utilities.MoneyUtils
import java.util.Locale
import com.zalrolin.android.ui.common.FullSheetContent
import overlays.MessageScreen
import overlays.ScreenColors
import theme.mfaCompleteTitle
import uistate.MFAUiState

/**
 * MFA Preferences
 */
@Composable
private fun MultiFactorPreferencesScreen(
    state: MFAUiState = MFAUiState(),
    onCloseClick: () -> Unit = {},
    alert: AlertDialogState = AlertDialogState(),
    onAlertAction: (AlertDialogState.Companion.AlertDialogActions, String) -> Unit = { _, _ -> },
    onToggle: (Boolean) -> Unit = {},
    onPhoneEdit: () -> Unit = {},
) {
    // Remembered so the Scaffold keeps the same state object across recompositions.
    val scaffoldState = rememberScaffoldState()
    // LoadingSpinner draws only when showScreenLoader is true, and the check below skips the rest
    // in that case, so the spinner and the preferences content never show together.
    LoadingSpinner(state.showScreenLoader)
    if (!state.showScreenLoader) {
        AffiliateTheme {
            Scaffold(
                scaffoldState = scaffoldState,
                topBar = {
                    Image(
                        painter = painterResource(R.drawable.ic_close_black_24dp),
                        contentDescription = stringResource(R.string.general_dismiss),
                        modifier = Modifier
                            .clickable {
                                onCloseClick()
                            }
                            .padding(8.dp)
                    )
                },
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                ) {
                    // The dialog sits inside the column and shows only while alert.isVisible; its
                    // buttons report an action type and a string through onAlertAction.
                    if (alert.isVisible) {
                        CdiAlertDialog(
                            state = alert,
                            action = onAlertAction,
                        )
                    }

                    Text(text = stringResource(R.string.mfa_preferences_title))

                    Spacer(modifier = Modifier.height(30.dp))

                    // With MFA on, the row shows the registered device number, and tapping it
                    // calls onPhoneEdit; with MFA off, only the checkbox is shown.
                    if (state.isMFAEnabled) {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = stringResource(R.string.mfa_preferences_authcode))
                            Column(
                                modifier = Modifier.clickable {
                                    onPhoneEdit()
                                }
                            ) {
                                Text(text = MoneyUtils.formatPhoneNumber(state.device))
                                Text(text = stringResource(R.string.mfa_preferences_edit))
                            }
                        }
                    } else {
                        // checked is fixed at false, so a tap makes Material's Checkbox call
                        // onCheckedChange with true, which reaches onToggle; the box never looks
                        // ticked here, because once the state reports MFA enabled this branch is
                        // replaced by the device row.
                        Checkbox(
                            checked = false,
                            onCheckedChange = { onToggle(it) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }

                    Text(
                        text = stringResource(R.string.mfa_preferences_desc)
                    )
                }
            }
        }
    }
}

/**
 * Private overload with the same name as the public entry point; a call resolves here when it
 * passes none of viewModel or navController. The opt-in covers BringIntoViewRequester, which is
 * used to scroll the step content into view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MultiFactorAuthenticationSetup(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit = {},
    requester: FocusRequester = FocusRequester(),
    state: MFAUiState = MFAUiState(),
    onNextClick: () -> Unit = {},
    alertState: AlertDialogState = AlertDialogState(),
    onAlertAction: (AlertDialogState.Companion.AlertDialogActions, String) -> Unit = { _, _ -> },
    onCloseClick: () -> Unit = {},
) {
    // A full sheet titled for the set-up; its close action leaves through onBackPressed.
    FullSheetContent(
        modifier,
        title = stringResource(R.string.mfa_setup_title),
        onAction = onBackPressed,
    ) {
        // Used by the phone field's Done action to clear focus and close the keyboard.
        val focusManager = LocalFocusManager.current
        val phoneLabel = stringResource(R.string.mfa_phone_number_label)
        // Decides both which indicator circle is filled and which body the when block below draws.
        val step = state.currentStep
        // Both are remembered so bringIntoView gets the same requester and scope on every
        // recomposition.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val coroutineScope = rememberCoroutineScope()

        // Same dialog pattern as the preferences screen: it shows only while alertState.isVisible.
        if (alertState.isVisible) {
            CdiAlertDialog(
                state = alertState,
                action = onAlertAction,
            )
        }

        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // Logo
            BrandLogo(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .fillMaxWidth()
                    .size(30.dp)
            )

            /**
             * 3 step indicator at the top.
             */
            Spacer(modifier = Modifier.height(24.dp))
            // Each indicator compares itself with step, so at most one is active; for example, at
            // CONFIRM circle 2 is filled while 1 and 3 are outlined.
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                MFAProgressBar(
                    active = step == MFAStep.METHOD,
                    stepText = "1",
                    text = "METHOD",
                )
                // weight(1f) on both lines splits the width left after the three indicators
                // equally between the two connectors.
                DashedLine(modifier = Modifier.weight(1f).align(Alignment.CenterVertically))
                MFAProgressBar(
                    active = step == MFAStep.CONFIRM,
                    stepText = "2",
                    text = "CONFIRM",
                )
                DashedLine(modifier = Modifier.weight(1f).align(Alignment.CenterVertically))
                MFAProgressBar(
                    active = step == MFAStep.COMPLETE,
                    stepText = "3",
                    text = "COMPLETE",
                )
            }
            // Header and body are skipped on COMPLETE because that step's own branch draws the
            // header again under an image and fills the body with the phone number.
            if (step != MFAStep.COMPLETE) {
                Spacer(modifier = Modifier.height(25.dp))

                Text(
                    text = stringResource(state.headerStringId),
                    style = MaterialTheme.typography.h4,
                )

                Text(
                    text = stringResource(state.bodyStringId),
                    style = MaterialTheme.typography.body2,
                )
            }

            Spacer(modifier = Modifier.height(50.dp))

            // Scrolls the step content into view when it gains focus
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .bringIntoView(bringIntoViewRequester, coroutineScope)
            ) {
                // METHOD and CONFIRM have their own branches; every other step, in practice
                // COMPLETE, falls to else.
                when (step) {
                    /**
                     * METHOD Step.
                     */
                    MFAStep.METHOD -> {
                        // Locale.ROOT keeps the uppercased label the same on every device locale;
                        // the semantics node keeps the unuppercased label for screen readers. The
                        // field reads and writes state.methodInput.
                        CdiPhoneNumberField(
                            phoneLabel.uppercase(Locale.ROOT),
                            Modifier
                                .focusRequester(requester)
                                .semantics { contentDescription = phoneLabel },
                            state.methodInput,
                            ImeAction.Done,
                            KeyboardActions(onDone = { focusManager.clearFocus() }),
                            {
                                // Shows the typed value run through MoneyUtils.formatPhoneNumber
                                // next to the raw input.
                                Text(text = MoneyUtils.formatPhoneNumber(state.methodInput.value))
                            },
                        )
                    }
                    /**
                     * Confirm Step
                     */
                    MFAStep.CONFIRM -> {
                        Text(
                            text = stringResource(R.string.mfa_confirm_prompt),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h3,
                        )

                        Spacer(modifier = Modifier.height(4.dp))

                        // The code entry is bound to state.confirmInput, which the view model
                        // reads when Next is pressed.
                        MFAVerificationCode(
                            Modifier.fillMaxWidth(),
                            state.confirmInput,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Despite its name, onCloseClick is this link's handler; the entry point
                        // passes viewModel::resendMFACode for it.
                        HyperlinkedText(
                            modifier = Modifier.fillMaxWidth(),
                            message = stringResource(R.string.mfa_resend_prompt),
                            linkText = stringResource(R.string.mfa_resend_link),
                            textStyle = MaterialTheme.typography.body1.copy(
                                color = LocalContentColor.current,
                                textAlign = TextAlign.Center,
                            ),
                            onLinkClick = onCloseClick,
                        )
                    }
                    // Complete
                    else -> {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The header string also serves as the image's content description.
                            Image(
                                painter = painterResource(R.drawable.mfa_complete),
                                contentDescription = stringResource(state.headerStringId),
                                modifier = Modifier.size(50.dp),
                            )

                            Text(
                                text = stringResource(state.headerStringId),
                                modifier = Modifier.padding(top = 10.dp),
                                color = MaterialTheme.colors.mfaCompleteTitle,
                                style = MaterialTheme.typography.body1.copy(fontSize = 14.sp),
                            )

                            // The body string for this step gets the formatted phone number as its
                            // one format argument, so its resource must hold a placeholder.
                            Text(
                                text = stringResource(
                                    state.bodyStringId,
                                    MoneyUtils.formatPhoneNumber(state.methodInput.value)
                                ),
                                modifier = Modifier.padding(top = 20.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.body1.copy(fontSize = 14.sp),
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))
                // The next button is a copy with onClick replaced, so Next always calls
                // onNextClick, whatever handler the state's button held; the back button is passed
                // through unchanged.
                CdiActionButtons(
                    state.backButton,
                    state.nextButton.copy(onClick = onNextClick),
                )
            }
        }
    }
}

/**
 * Function Component to control flow of the MFA Setup process.
 */
@Composable
fun MultiFactorAuthenticationSetup(
    viewModel: MFASetupViewModel = hiltViewModel(),
    onBackPressed: () -> Unit = {},
    navController: NavController,
) {
    // Needed to build the LoginActivity intent.
    val context = LocalContext.current
    // Reset the authentication status
    LaunchedEffect(Unit) {
        // With the Unit key, this runs once when the screen first enters composition, not on every
        // recomposition.
        viewModel.showStep()
    }

    // Handle launcher response for login screen
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A result other than RESULT_OK leaves the flow through onBackPressed; on success the view
        // model shows the step it was already on again.
        if (it.resultCode != Activity.RESULT_OK) {
            onBackPressed()
        } else {
            viewModel.showStep(viewModel.getUiState().currentStep)
        }
    }

    // Handle hand off to authentication screens
    val loginState = remember { viewModel.loginState.asFlow() }.collectAsStateWithLifecycle(true).value
    // The LiveData flow is remembered so the same flow is collected across recompositions, and the
    // initial value true keeps login from launching before the first real value arrives. While the
    // flag stays false the effect below launches login once; if it turns true and then false
    // again, the effect leaves and re-enters composition and launches again.
    if (!loginState) {
        LaunchedEffect(Unit) {
            launcher.launch(LoginActivity.newIntent(context))
        }
    }

    // Handle pop back request
    val onBack by viewModel.onBackAction.collectAsStateWithLifecycle()
    // The effect below runs once each time onBack turns true.
    if (onBack) {
        LaunchedEffect(Unit) {
            // The status is written to the previous entry before the pop, so the screen that
            // becomes current can read "mfaUserStatus" from its savedStateHandle. Swapping these
            // two steps would write it to the wrong entry.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "mfaUserStatus",
                viewModel.getUiState().isMFAEnabled,
            )
            // Pops this screen; the previous entry now holds the status written above.
            navController.popBackStack()
        }
    }

    /**
     * Handle the UI state changes
     */
    val uiState = viewModel.getUiState()
    // Checks run in this order, so the loader wins: with both showScreenLoader and
    // isMfaConfirmationDialogOpen true, only the spinner shows.
    if (uiState.showScreenLoader) {
        LoadingSpinner(active = true)
    } else if (uiState.isMfaConfirmationDialogOpen) {
        MFADisableConfimrationScreen(
            onConfirm = viewModel::onMFAConfirmationContinue,
            onCancel = viewModel::onCancelClick,
        )
    } else if (uiState.currentStep == MFAStep.MFA_PREF) {
        // Positional arguments map to onCloseClick = setCompleted, alert, onAlertAction, onToggle
        // = onMfaEnabledChanged and onPhoneEdit = onPhoneNumberEdit.
        MultiFactorPreferencesScreen(
            uiState,
            viewModel::setCompleted,
            viewModel.alertDialogState,
            viewModel::onAlertDialogAction,
            viewModel::onMfaEnabledChanged,
            viewModel::onPhoneNumberEdit,
        )
    } else if (uiState.currentStep in arrayOf(MFAStep.METHOD, MFAStep.CONFIRM, MFAStep.COMPLETE)) {
        // Named arguments without viewModel or navController resolve to the private set-up sheet
        // overload.
        MultiFactorAuthenticationSetup(
            onBackPressed = viewModel::onBackClick,
            onNextClick = viewModel::nextButtonClick,
            state = uiState,
            alertState = viewModel.alertDialogState,
            onAlertAction = viewModel::onAlertDialogAction,
            onCloseClick = viewModel::resendMFACode,
        )
    } else if (uiState.currentStep == MFAStep.INIT_DISABLE) {
        LoadingSpinner(active = uiState.showScreenLoader)
    }
}

/**
 * Step indicator: a circle behind the step number, filled when the step is active.
 */
@Composable
fun MFAProgressBar(
    active: Boolean = false,
    stepText: String,
    text: String,
) {
    // Read here rather than inside drawBehind, because MaterialTheme.colors is composable and
    // cannot be read in the draw lambda.
    val color = MaterialTheme.colors.secondary
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stepText,
            modifier = Modifier.drawBehind {
                // drawCircle centres on the text bounds by default. The radius and stroke width
                // are in pixels, not dp, so the circle's size in dp depends on screen density; the
                // active step is filled, and the others get a 4 px outline.
                drawCircle(
                    color = color,
                    radius = 35f,
                    style = if (active) Fill else Stroke(width = 4f),
                )
            },
            color = if (active) MaterialTheme.colors.surface else MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h4,
        )
        // padding(4.dp) on an empty Spacer gives it 8 dp of height, 4 dp on each side.
        Spacer(modifier = Modifier.padding(4.dp))
        Text(
            text = text,
            color = if (active) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )
    }
}

/**
 * Dashed connector between the step indicators.
 */
@Composable
fun DashedLine(modifier: Modifier) {
    // 20 px dash, 10 px gap, starting on a dash; a 100 px line draws dashes at 0–20, 30–50, 60–80
    // and 90–100.
    val pathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(20f, 10f),
        phase = 0f,
    )
    Canvas(
        modifier = modifier.padding(horizontal = 5.dp)
    ) {
        // Drawn at y = 0 across the canvas width left after the 5 dp side padding; the canvas is
        // centred vertically in the row, so the line sits level with the indicators' middle.
        drawLine(
            color = Color.Black,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 4f,
            pathEffect = pathEffect,
        )
    }
}

/**
 * Draws nothing when inactive, so callers can call it without their own check.
 */
@Composable
private fun LoadingSpinner(active: Boolean = false) {
    if (active) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = MaterialTheme.colors.primary
            )
        }
    }
}

/**
 * Confirmation before disabling MFA: continue calls onConfirm and cancel calls onCancel, which the
 * entry point wires to onMFAConfirmationContinue and onCancelClick.
 */
@Composable
private fun MFADisableConfimrationScreen(
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    MessageScreen(
        stringResource(R.string.mfa_disable_confirm_title),
        stringResource(R.string.mfa_disable_confirm_body),
        actions = {
            Column {
                // The solid button colours are built from the current content colour.
                CdiButton(
                    stringResource(R.string.mfa_disable_confirm_continue),
                    Modifier.fillMaxWidth(),
                    onConfirm,
                    true,
                    colors = ButtonDefaults.solidCdiButtonColors(LocalContentColor.current),
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The cancel button is a text button, giving it less weight than the continue
                // button above.
                CdiTextButton(
                    stringResource(R.string.mfa_disable_confirm_cancel),
                    Modifier.fillMaxWidth(),
                    onCancel,
                    true,
                )
            }
        },
        colors = ScreenColors.defaultColors(),
        visibleState = MutableTransitionState(true),
    )
}
