/*
 * Builds the Compose UI for a multi-step registration flow. The view-model overload of
 * RegistrationScreen reads step, error, sheet, button, terms and location state from
 * RegistrationViewModel. It passes that state to the stateless RegistrationScreen, with view-model
 * methods and navigation lambdas as callbacks. The stateless screen drives a modal bottom sheet
 * from BottomSheetState, shows non-full-screen errors as snackbars, handles system back while a
 * sheet or the location-prohibited content is up, and picks the sheet body: account success,
 * full-screen error, or RegistrationContent. RegistrationContent lays out the header, the current
 * step's form, the action buttons and the footer in one scrolling column.
 */
package com.zalrolin.android.ui.auth.registration

import app.registration.steps.AccountStepValues
import app.registration.steps.AddressStepValues
import app.registration.steps.BottomSheetState
import app.registration.steps.ContactStepValues
import app.registration.steps.CreateAccountSuccessState
import app.registration.steps.RegistrationStepValues
import app.ui.components.CdiActionButtons
import auth.login.LocationProhibitedState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ScrollState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ErrorDisplayTypes
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.login.registration.RegistrationFragmentDirections
import com.zalrolin.android.ui.auth.login.LocationProhibitedContent
import com.zalrolin.android.ui.auth.registration.models.RegBottomSheetTypes
import com.zalrolin.android.ui.auth.registration.models.RegistrationActionTypes
import com.zalrolin.android.ui.common.CdiFullScreenBottomSheet
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.ModalHeaderBarWithAction
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.launch

/**
 * Lays out one registration step; each callback defaults to a no-op below, so the content can be
 * shown from state alone. Steps other than contact, address and account render no form, which
 * leaves just the header, buttons and footer.
 */
@Composable
fun RegistrationContent(
    currentStep: RegistrationStepValues,
    backButtonState: ButtonState,
    nextButtonState: ButtonState,
    termsAccepted: Boolean = true,
    onHeaderBackAction: () -> Unit = ::onTopActionClick,
    onRetryWithBiometricsAction: () -> Unit = ::onSecondaryActionClick,
    onCancelAction: () -> Unit = ::onFooterClick,
    onContinueAction: () -> Unit = ::onNextClick,
    onNavigateToTermsAction: () -> Unit = ::onSecondaryNavigationClick,
    onAcceptTermsAction: (Boolean) -> Unit = ::onCheckedChangeIgnored,
) {
    // Keyed on the step's class name and termsAccepted, so moving to another step type or toggling
    // terms builds a fresh ScrollState at 0 and the column jumps back to the top. Under the same
    // key, ScrollState.Saver keeps the position across recreation. Two steps of the same class
    // share one key.
    val scrollState = rememberSaveable(currentStep::class.java.simpleName, termsAccepted, saver = ScrollState.Saver) {
        ScrollState(initial = 0)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        ModalHeaderBarWithAction(
            onClick = onHeaderBackAction
        )

        Spacer(modifier = Modifier.height(30.dp))

        when (currentStep) {
            is ContactStepValues -> {
                ContactStep(currentStep)
            }
            is AddressStepValues -> {
                AddressStep(currentStep)
            }
            is AccountStepValues -> {
                // On the account step, onHyperlinkClick receives onContinueAction and
                // onTooltipClick receives onNavigateToTermsAction, so each link does whatever the
                // caller passed under those names.
                AccountStep(
                    accountStep = currentStep,
                    onHyperlinkClick = onContinueAction,
                    onTooltipClick = onNavigateToTermsAction,
                    onTermsCheckedChange = onAcceptTermsAction,
                )
            }
            else -> {
            }
        }
        Spacer(modifier = Modifier.height(35.dp))

        // Button labels come from the two ButtonState values, enabled is fixed to true here, and
        // the footer action is wired to onCancelAction.
        CdiActionButtons(
            secondaryText = backButtonState,
            primaryText = nextButtonState,
            onFooterAction = onCancelAction,
            enabled = true,
        )

        Spacer(modifier = Modifier.height(15.dp))

        // The footer receives onRetryWithBiometricsAction.
        RegistrationFooter(onRetryWithBiometricsAction)

        Spacer(modifier = Modifier.height(15.dp))
    }
}

// Default no-op callbacks for RegistrationContent.
private fun onTopActionClick() {
}

/**
 * Default for the footer callback; with it, RegistrationFooter receives a callback that does
 * nothing.
 */
private fun onSecondaryActionClick() {
}

private fun onFooterClick() {
}

private fun onNextClick() {
}

private fun onSecondaryNavigationClick() {
}

/**
 * Ignores the checked value, so with this default the checkbox reports to nothing.
 */
private fun onCheckedChangeIgnored(value: Boolean) {
}

/**
 * Stateless registration screen: all data arrives as parameters and every user action leaves
 * through a callback. onSsnToolTipClick is the one callback without a default, so every caller
 * must supply it.
 */
@Composable
fun RegistrationScreen(
    currentStep: RegistrationStepValues,
    errors: RegistrationErrors?,
    bottomSheetState: BottomSheetState,
    backButtonState: ButtonState,
    nextButtonState: ButtonState,
    accountCreationState: CreateAccountSuccessState? = null,
    bottomSheetVisibility: LocationProhibitedState = LocationProhibitedState(),
    termsAccepted: Boolean = true,
    onRegistrationResultAction: (RegistrationActionTypes) -> Unit = ::handleRegistrationAction,
    onErrorHandledAction: () -> Unit = ::onPrimaryClick,
    onHeaderBackAction: () -> Unit = ::onCancelClick,
    onSsnTipClosedAction: () -> Unit = ::onDismissClick,
    onRetryWithBiometricsAction: () -> Unit = ::onRetryClick,
    onNavigateToTermsAction: () -> Unit = ::onContinueClick,
    onSsnToolTipClick: () -> Unit,
    onBottomSheetCloseAction: () -> Unit = ::onSheetDismissed,
    onAcceptTermsAction: (Boolean) -> Unit = ::onAcceptTermsChanged,
    onErrorClosedAction: () -> Unit = ::onBottomSheetDismissed,
) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // A new ModalBottomSheetState is built whenever show or type changes. It starts Expanded if
    // show is true and Hidden otherwise. The half-expanded stop is skipped, so the sheet only
    // rests at Hidden or Expanded.
    var modalBottomSheetState = remember(bottomSheetState.show, bottomSheetState.type) {
        mutableStateOf(
            ModalBottomSheetState(
                initialValue = if (bottomSheetState.show) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
                density = density,
                confirmValueChange = {
                    if (it == ModalBottomSheetValue.Hidden) {
                        // Any change to Hidden that passes through this check reports
                        // onBottomSheetCloseAction, and returning true always accepts the change.
                        onBottomSheetCloseAction()
                    }
                    true
                },
                isSkipHalfExpanded = true,
            )
        )
    }

    // Runs in the composition body on each recomposition. With show true it launches show();
    // otherwise it launches hide() only while the sheet is visible, so an already hidden sheet is
    // left alone.
    if (bottomSheetState.show) {
        scope.launch {
            modalBottomSheetState.value.show()
        }
    } else {
        if (modalBottomSheetState.value.isVisible) {
            scope.launch {
                modalBottomSheetState.value.hide()
            }
        }
    }

    // Back is intercepted only while the modal sheet or the location-prohibited content is
    // visible; otherwise it falls through to the next handler. If both are visible, one press
    // fires both callbacks.
    BackHandler(
        enabled = modalBottomSheetState.value.isVisible || bottomSheetVisibility.isVisible,
        onBack = {
            if (modalBottomSheetState.value.isVisible) {
                onBottomSheetCloseAction()
            }

            if (bottomSheetVisibility.isVisible) {
                onErrorClosedAction()
            }
        })

    if (errors != null) {
        // Strings are resolved here in composition, because stringResource cannot be called inside
        // the LaunchedEffect coroutine.
        val message = stringResource(errors.message)
        val actionLabel = stringResource(R.string.button_ok)
        // Only errors whose displayType is not FULLSCREEN use the snackbar; the sheet body below
        // checks for full-screen display separately through RegistrationErrors.showFullScreen.
        if (errors.displayType != ErrorDisplayTypes.FULLSCREEN) {
            // Keyed on the snackbar host state, which stays the same object. The effect therefore
            // starts when this branch enters composition and is not restarted while errors stays
            // non-null. It restarts only after errors becomes null and then non-null again.
            LaunchedEffect(scaffoldState.snackbarHostState) {
                val result = scaffoldState
                    .snackbarHostState
                    .showSnackbar(
                        message = message,
                        actionLabel = actionLabel,
                        duration = SnackbarDuration.Indefinite
                    )
                // With Indefinite duration the snackbar waits for the user. Only tapping OK calls
                // onErrorHandledAction; a dismissal calls nothing.
                when (result) {
                    SnackbarResult.ActionPerformed -> {
                        onErrorHandledAction()
                    }
                    SnackbarResult.Dismissed -> {}
                }
            }
        }
    }

    InsetScreen {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it) },
        ) {
            // While visible, the location-prohibited content replaces the whole sheet, so neither
            // the modal sheet nor the form is composed.
            if (bottomSheetVisibility.isVisible) {
                LocationProhibitedContent(
                    modifier = Modifier.padding(it),
                    visibility = bottomSheetVisibility,
                    onClick = onErrorClosedAction
                )
            } else {
                // The SSN tooltip goes into content and the registration pages into sheetContent,
                // both controlled by the same modalBottomSheetState.
                CdiFullScreenBottomSheet(
                    modifier = Modifier.padding(it),
                    visible = false,
                    state = modalBottomSheetState.value,
                    onDismiss = onBottomSheetCloseAction,
                    content = {
                        if (bottomSheetState.type == RegBottomSheetTypes.SSN_TOOL_TIP) {
                            // Uses the subtitle resource when one is present, otherwise
                            // String.empty().
                            val description = bottomSheetState.subtitle?.let { cdiStringResource(it) }
                                ?: String.empty()
                            ssnToolTipDialogContent(
                                ssnToolTipDescription = description,
                                onCloseAction = onBottomSheetCloseAction
                            )
                        }
                    },
                    sheetContent = {
                        if (accountCreationState != null) {
                            // Body priority: a non-null accountCreationState shows success first,
                            // then a full-screen error, then the current step's form. An error
                            // that is not full-screen leaves the form showing under its snackbar.
                            RegistrationResultSuccessContent(
                                createAccountSuccessState = accountCreationState,
                                onAction = onRegistrationResultAction
                            )
                        } else if (errors != null && RegistrationErrors.showFullScreen(errors)) {
                            RegistrationResultErrorContent(
                                onAction = onRegistrationResultAction,
                                registrationError = errors
                            )
                        } else {
                            // Callbacks go to differently named parameters here:
                            // onRetryWithBiometricsAction becomes onCancelAction,
                            // onSsnTipClosedAction becomes onRetryWithBiometricsAction,
                            // onNavigateToTermsAction becomes onContinueAction, and
                            // onSsnToolTipClick becomes onNavigateToTermsAction. Only the
                            // header-back and accept-terms callbacks keep their names.
                            RegistrationContent(
                                currentStep = currentStep,
                                backButtonState = backButtonState,
                                nextButtonState = nextButtonState,
                                termsAccepted = termsAccepted,
                                onHeaderBackAction = onHeaderBackAction,
                                onCancelAction = onRetryWithBiometricsAction,
                                onRetryWithBiometricsAction = onSsnTipClosedAction,
                                onContinueAction = onNavigateToTermsAction,
                                onNavigateToTermsAction = onSsnToolTipClick,
                                onAcceptTermsAction = onAcceptTermsAction
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * Binds RegistrationViewModel to the stateless screen. Header back, SSN tip close and error close
 * come from this overload's own parameters rather than the view model, and they default to no-ops.
 */
@Composable
fun RegistrationScreen(
    viewModel: RegistrationViewModel,
    controller: NavController = NavController(LocalContext.current),
    onHeaderBack: () -> Unit = ::onHeaderBackClick,
    onSsnTipClosed: () -> Unit = ::onSsnTipDismissed,
    onErrorClosed: () -> Unit = ::onErrorHandled,
    biometricsProvider: BiometricsProvider
) {

    val currentStep = viewModel.currentStep
    // errors and locationError are flows collected into state. collectAsStateWithLifecycle stops
    // collecting locationError while the lifecycle is below STARTED, while errors is collected for
    // as long as this is composed. The other values are read as plain properties on each
    // composition.
    val errors by viewModel.errors.collectAsState()
    val bottomSheetState = viewModel.bottomSheetState
    val backButtonState = viewModel.backButtonState
    val nextButtonState = viewModel.continueButtonState
    val accountCreationState = viewModel.accountCreationState
    val termsAccepted = viewModel.isTermsAccepted
    val locationError by viewModel.locationError.collectAsStateWithLifecycle()

    // Terms navigation uses the generated RegistrationFragmentDirections action on controller.
    // Unless a controller is passed in, the default is a NavController created from the current
    // context. Biometric retry calls beginLogin on the view model with the injected provider.
    RegistrationScreen(
        currentStep = currentStep,
        errors = errors,
        bottomSheetState = bottomSheetState,
        backButtonState = backButtonState,
        nextButtonState = nextButtonState,
        onErrorHandledAction = viewModel::onErrorHandled,
        onHeaderBackAction = onHeaderBack,
        onSsnTipClosedAction = onSsnTipClosed,
        onRetryWithBiometricsAction = { viewModel.beginLogin(biometricsProvider) },
        accountCreationState = accountCreationState,
        onNavigateToTermsAction = {
            controller.navigate(RegistrationFragmentDirections
                .actionRegistrationFragmentToLoginTermsConditionsFragment(true))
        },
        termsAccepted = termsAccepted,
        onSsnToolTipClick = viewModel::onSsnToolTipClick,
        onBottomSheetCloseAction = viewModel::onBottomSheetCloseClick,
        onAcceptTermsAction = viewModel::onAcceptTermsCheckedChange,
        bottomSheetVisibility = locationError,
        onRegistrationResultAction = viewModel::onRegistrationResultActionClick,
        onErrorClosedAction = onErrorClosed
    )
}

// Default no-op callbacks for RegistrationScreen.
private fun handleRegistrationAction(actionType: RegistrationActionTypes) {
}

/**
 * Default for onErrorHandledAction: tapping OK on the snackbar closes it and triggers nothing
 * else.
 */
private fun onPrimaryClick() {
}

private fun onCancelClick() {
}

private fun onDismissClick() {
}

private fun onRetryClick() {
}

private fun onContinueClick() {
}
/**
 * Default for onBottomSheetCloseAction, which the hide check, the back handler, the tooltip close
 * and the sheet's dismiss all share; with it, none of those report anywhere.
 */
private fun onSheetDismissed() {
}

private fun onBottomSheetDismissed() {
}

/**
 * Defaults for the view-model overload's three plain callbacks, which it forwards unchanged as
 * onHeaderBackAction, onSsnTipClosedAction and onErrorClosedAction.
 */
private fun onHeaderBackClick() {
}

private fun onSsnTipDismissed() {
}

/**
 * Ignores the checked value, so with this default termsAccepted stays whatever the caller passes.
 */
private fun onAcceptTermsChanged(value: Boolean) {
}

private fun onErrorHandled() {
}
