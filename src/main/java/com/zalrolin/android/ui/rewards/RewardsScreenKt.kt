/*
 * Builds the rewards redemption screen in Compose. The stateful RewardsScreen collects uiState and
 * userState from RewardsViewModel and starts loading. It sends logged-out users through
 * LoginActivity, leaves when the user is ineligible or the rewards toggle is off, and keeps the
 * modal sheet's visibility in step with uiState.showBottomSheet. It then shows either the success
 * dialog or the bottom sheet wrapper, which holds the amount picker and the stateless
 * RewardsScreen overload. That overload renders either the error view with retry or the content:
 * amount row, points balance and action button, with user actions passed back as view-model
 * callbacks.
 */
package com.zalrolin.android.ui.rewards

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.CdiInfoView
import ui.theme.affiliate.AffiliateTheme
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.utilities.ensureHomeDestination
import com.zalrolin.android.utilities.formatAmountString
import com.zalrolin.android.utilities.navigateToHomeOrRaces
import com.zalrolin.android.utilities.formatCurrency
import androidx.compose.material.AlertDialog
import app.ui.components.CdiTextButton
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.delay
import theme.secondaryBackground

/**
 * Stateful entry point that wires the view model to the stateless overload below; onBackClick is
 * only forwarded to the top bar, while exits driven by state go through navController.
 */
@Composable
fun RewardsScreen(
    viewModel: RewardsViewModel,
    navController: NavController,
    onBackClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // Collection runs only while the lifecycle is at least STARTED, the default for this call, and
    // .value reads the current snapshot so each emission recomposes the screen.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

    // Keyed on Unit, so loading starts once when the screen enters composition, not on every
    // recomposition; retry and a successful login call the same method again.
    LaunchedEffect(Unit) {
        viewModel.onViewInitialized()
    }

    // The callback treats any result other than RESULT_OK, including a cancelled login, as a
    // reason to leave the screen, and an OK result as a reason to reload.
    val activityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                navController.navigateToHomeOrRaces()
            } else {
                viewModel.onViewInitialized()
            }
        }

    // The null initial value means the login check is skipped until the first user state arrives,
    // so a user whose state has not loaded yet is not sent to login.
    val userState = viewModel.userState.collectAsStateWithLifecycle(null).value
    // Sends the user through the login flow; the result decides whether the screen reloads or leaves
    if (userState != null && !userState.isLoggedIn) {
        // Keyed on Unit inside the if, so the login activity is launched once each time the
        // condition becomes true; it is not relaunched while the user stays logged out across
        // recompositions.
        LaunchedEffect(Unit) {
            activityResultLauncher.launch(
                LoginActivity.newIntent(context),
            )
        }
    }

    // The toggle value is a key as well as a condition, so the effect re-runs when it changes.
    // Example: isIneligible false, toggle on and requiresHome true calls ensureHomeDestination;
    // isIneligible true, or the toggle off, pops this screen whatever requiresHome is.
    LaunchedEffect(uiState.isIneligible, uiState.requiresHome, FeatureToggles.REWARDS.enabled) {
        if (!uiState.isIneligible && FeatureToggles.REWARDS.enabled) {
            if (uiState.requiresHome) {
                navController.ensureHomeDestination()
            }
        } else {
            navController.popBackStack()
        }
    }

    // confirmValueChange always returns true, so no sheet change is vetoed; it only reports a hide
    // to the view model, so showBottomSheet in uiState does not stay true after the user hides the
    // sheet.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) {
                viewModel.closeBottomSheet()
            }
            true
        },
    )

    // Drives the sheet from uiState; the effect restarts only when the flag flips, and show or
    // hide suspends while its animation runs.
    LaunchedEffect(uiState.showBottomSheet) {
        if (uiState.showBottomSheet) state.show() else state.hide()
    }

    // While showSuccess is true the sheet and screen content are not composed at all; only the
    // dialog is shown.
    if (uiState.showSuccess) {
        RewardsSuccess(
            uiState.amountRedeemed,
            uiState.autoDismissTime,
            viewModel::onCloseSuccess,
        )
    } else {
        // The amount picker is passed as content and the full screen as sheetContent; picking a
        // value goes to selectAmount, while tapping the amount on the screen calls
        // showRedeemConfirmation.
        CdiBottomSheet(
            title = stringResource(2132018524),
            state = state,
            onDismiss = viewModel::closeBottomSheet,
            content = {
                RewardsBottomSheet(
                    uiState.redemptionOptions,
                    uiState.selectedAmount,
                    viewModel::selectAmount,
                )
            },
            sheetContent = {
                RewardsScreen(
                    uiState = uiState,
                    onBackClick = onBackClick,
                    onAmountClick = viewModel::showRedeemConfirmation,
                    onRedeemClick = viewModel::redeemRewardsPoints,
                    onRetryClick = viewModel::onViewInitialized,
                )
            },
        )
    }
}

/**
 * Stateless overload with defaults for every parameter, so it can be composed without a view
 * model; all behaviour comes through the callbacks.
 */
@Composable
fun RewardsScreen(
    uiState: RewardsUIState = RewardsUIState(),
    onBackClick: () -> Unit = {},
    onAmountClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onRedeemClick: () -> Unit = {},
) {
    val scaffoldState = rememberScaffoldState()
    AffiliateTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // An error replaces the content entirely, leaving retry as the only action in that
                // state.
                if (uiState.hasErrorMessage) {
                    RewardsError(uiState.errorMessage, onRetryClick)
                } else {
                    // Arguments are positional: hasEnoughPoints fills RewardsContent's sixth
                    // parameter, which reaches CdiButton, while shouldShowWarning and
                    // warningMessage fill the flag and message that control the banner under the
                    // amount row.
                    RewardsContent(
                        uiState.minAmount,
                        uiState.maxAmount,
                        uiState.selectedAmount,
                        uiState.totalPoints,
                        uiState.cashValue,
                        uiState.hasEnoughPoints,
                        uiState.shouldShowWarning,
                        uiState.warningMessage,
                        onAmountClick,
                        onRedeemClick,
                    )
                }
            }
        }
    }
}

/**
 * Shows the redeemed amount in a dialog. onOkClick serves the button, outside dismissal and the
 * optional timer, so the view model may receive it from any of the three.
 */
@Composable
fun RewardsSuccess(
    amountRedeemed: BigDecimal,
    autoDismissTime: Long? = null,
    onOkClick: () -> Unit = {},
) {
    // autoDismissTime is in milliseconds as passed to delay, and null disables the timer. Keyed on
    // the value, so a new time restarts the wait, and leaving composition cancels the pending
    // call. Example: 3000 calls onOkClick after three seconds.
    LaunchedEffect(autoDismissTime) {
        if (autoDismissTime != null) {
            delay(autoDismissTime)
            onOkClick()
        }
    }

    AlertDialog(
        onDismissRequest = onOkClick,
        title = { Text(stringResource(2132018742)) },
        text = {
            Text(stringResource(2132018532, amountRedeemed.formatAmountString()))
        },
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Uppercasing with Locale.ROOT gives the same result on every device locale
                // instead of following locale-specific case rules.
                CdiTextButton(
                    stringResource(2132018205).uppercase(Locale.ROOT),
                    Modifier.fillMaxWidth(),
                    onOkClick,
                )
            }
        },
    )
}

/**
 * Scrollable list of redemption options; tapping a row reports that value, and the list scrolls so
 * the current selection sits at the top where the list allows.
 */
@Composable
fun RewardsBottomSheet(
    redemptionOptions: List<Int> = emptyList(),
    selectedAmount: Int = 0,
    onSelectAmount: (Int) -> Unit = {},
) {
    val listState = rememberLazyListState()
    val selectedAmountIndex = redemptionOptions.indexOf(selectedAmount)

    // The key equals selectedAmountIndex, so the scroll reruns when the selection or the option
    // list moves it. indexOf returns -1 when selectedAmount, such as the default 0, is absent, and
    // then no scroll happens. Example: options [100, 200, 500] with 500 selected scrolls to index
    // 2.
    LaunchedEffect(redemptionOptions.indexOf(selectedAmount)) {
        if (selectedAmountIndex != -1) {
            listState.scrollToItem(selectedAmountIndex)
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 8.dp)
            .testTag(stringResource(2132018529)),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each row is formatted with the device's default locale, so 12500 shows as 12,500 in an
        // English locale, while onSelectAmount still receives the raw Int.
        items(redemptionOptions) { pointOption ->
            Text(
                text = NumberFormat.getNumberInstance().format(pointOption),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelectAmount(pointOption) },
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Stacks the amount row, the balance and the main button; onAction goes to the tappable amount and
 * onSecondaryAction to the button.
 */
@Composable
private fun RewardsContent(
    minAmount: Int = 0,
    maxAmount: Int = 0,
    amountRedeemed: Int = 0,
    totalPoints: Int = 0,
    cashValue: BigDecimal = BigDecimal.ZERO,
    showBottomSheet: Boolean = false,
    showSuccess: Boolean = false,
    errorMessage: LocalizedString? = null,
    onAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    Column {
        RewardsAmount(minAmount, maxAmount, amountRedeemed, showSuccess, errorMessage, onAction)

        RewardsBalance(totalPoints, cashValue)

        // The showBottomSheet parameter is passed straight through as CdiButton's fourth argument;
        // the test tag is formatted from the button's own label.
        CdiButton(
            stringResource(2132018531),
            Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .testTag(stringResource(2132018594, stringResource(2132018531))),
            onSecondaryAction,
            showBottomSheet,
        )
    }
}

@Composable
private fun RewardsError(
    errorMessage: LocalizedString? = null,
    onRetryClick: () -> Unit = {},
) {
    // When errorMessage is null a fixed localized fallback is shown, so the view always has body
    // text.
    CdiInfoView(
        modifier = Modifier.fillMaxSize(),
        image = {},
        title = stringResource(2132018523),
        content = {
            Text(cdiStringResource(errorMessage ?: LocalizedString(2132018525)))
        },
        buttons = {
            CdiOutlinedButton(
                stringResource(2132017352).uppercase(Locale.ROOT),
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag(stringResource(2132018594, stringResource(2132017352))),
                onRetryClick,
            )
        },
    )
}

/**
 * Shows the min and max bounds on either side of the chosen amount; the amount itself is the tap
 * target that calls onAction.
 */
@Composable
fun RewardsAmount(
    minAmount: Int = 0,
    maxAmount: Int = 0,
    amountRedeemed: Int = 0,
    showSuccess: Boolean = false,
    errorMessage: LocalizedString? = null,
    onAction: () -> Unit = {},
) {
    Surface(color = MaterialTheme.colors.surface) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Every space in the formatted label becomes a line break, so a two-word label
                // stacks on two lines at the row's left edge; the max label does the same on the
                // right.
                Text(
                    text = stringResource(2132018521, minAmount).replace(" ", "\n"),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1,
                )

                Text(
                    text = amountRedeemed.toString(),
                    modifier = Modifier
                        .clickable { onAction() }
                        .testTag(stringResource(2132018788, amountRedeemed)),
                    style = MaterialTheme.typography.h4.copy(
                        color = MaterialTheme.colors.primary,
                    ),
                )

                Text(
                    text = stringResource(2132018520, maxAmount).replace(" ", "\n"),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body1,
                )
            }

            // Here the showSuccess flag only adds a banner below the row; its text is errorMessage
            // when set, otherwise a message formatted with minAmount and maxAmount.
            if (showSuccess) {
                Text(
                    text = cdiStringResource(errorMessage ?: LocalizedString(2132018522, arrayOf(minAmount, maxAmount))),
                    modifier = Modifier
                        .background(MaterialTheme.colors.error)
                        .fillMaxWidth()
                        .padding(8.dp)
                        .testTag(stringResource(2132018789)),
                    color = MaterialTheme.colors.onError,
                    style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
                )
            }
        }
    }
}

/**
 * Shows the point total and its cash value in two rows separated by a primary-colored divider.
 */
@Composable
fun RewardsBalance(
    totalPoints: Int = 0,
    cashValue: BigDecimal = BigDecimal.ZERO,
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.secondaryBackground)
            .fillMaxWidth()
            .padding(24.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(2132018530).uppercase(Locale.ROOT),
                style = MaterialTheme.typography.subtitle1,
            )
            // The test tags for both values are formatted from the raw totalPoints and cashValue,
            // not from the grouped or currency-formatted text that is displayed.
            Text(
                text = NumberFormat.getNumberInstance().format(totalPoints),
                modifier = Modifier.testTag(stringResource(2132018787, totalPoints)),
                style = MaterialTheme.typography.subtitle1,
            )
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.primary,
            thickness = 1.dp,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(2132018519).uppercase(Locale.ROOT),
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                text = cashValue.formatCurrency(),
                modifier = Modifier.testTag(stringResource(2132018786, cashValue)),
                style = MaterialTheme.typography.subtitle1,
            )
        }
    }
}
