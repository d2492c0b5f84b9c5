/*
 * Shows a list of past-performance products and connects it to PastPerformancesViewModel, turning
 * flags in its state into navigation and activity launches. The public PastPerformancesScreen
 * reads viewModel.uiState and starts the view model on first composition. It launches login,
 * funding or product intents through one activity-result launcher, whose result goes to
 * onLoginResult. The private stateless PastPerformancesScreen overload draws the scaffold, the
 * error snackbar and either the product list or an empty view, and passes product clicks back to
 * the view model. An error bottom sheet is shown or hidden to match
 * viewModel.errorBottomSheetState, and each change to Hidden is reported to the view model.
 */
package com.zalrolin.android.ui.pastperformances

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.races.dalteria.GalreNorState
import com.zalrolin.android.features.races.dalteria.PastPerformancesViewModel
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.ErrorBottomSheet
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.navigateToHomeOrRaces
import com.zalrolin.android.utilities.putProductExtras
import app.ui.components.CdiSurface
import ui.theme.affiliate.onTertiary
import ui.theme.affiliate.tertiary
import java.util.Locale

/**
 * Empty-state view, used once loading has finished and the state has no data; uppercasing with
 * Locale.ROOT keeps the title's casing the same whatever the device locale.
 */
@Composable
private fun NoPpsInfoView() {
    CdiInfoView(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = MaterialTheme.colors.background,
        image = {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null
            )
        },
        title = stringResource(id = R.string.no_pps).uppercase(Locale.ROOT),
        content = {
            Text(text = stringResource(id = R.string.no_pps_description))
        }
    )
}

@Composable
private fun PastPerformancesContent(
    state: GalreNorState,
    onPpProductClicked: (GalreNorProduct, Int) -> Unit = { _, _ -> }
) {
    // The spinner and the column are independent checks, so a reload after the first load shows
    // the spinner together with the existing list.
    if (state.loading) {
        CircularLoadingSpinner(MaterialTheme.colors.primary)
    }
    // Nothing but the optional spinner is drawn until the first load completes.
    if (state.isInitialLoad.not()) {
        Column {
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(id = R.string.pp_section_title),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.tertiary)
                    .padding(horizontal = 24.dp, vertical = 12.dp)
            ) {
                // The Box stacks the info icon on a 16dp disc tinted secondary; the disc has an
                // empty description, so only the info icon is announced.
                Box {
                    Icon(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = String.empty(),
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colors.secondary
                    )
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = stringResource(id = R.string.pp_icon_content_description),
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colors.onSecondary
                    )
                }
                Spacer(Modifier.width(8.dp))
                Text(text = stringResource(
                    id = when (state.customerCredibility) {
                        EnumCustomerCredibilityStatus.PREFERRED -> R.string.customer_preferred
                        EnumCustomerCredibilityStatus.TRUSTED -> R.string.customer_trusted
                        EnumCustomerCredibilityStatus.PROBATION -> R.string.customer_probation
                        EnumCustomerCredibilityStatus.PAYUPFRONT -> R.string.customer_payup
                    }
                ),
                    modifier = Modifier
                .fillMaxWidth(),
                    style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onTertiary))
            }
            Spacer(Modifier.height(10.dp))
            LazyColumn {
                addGalreNorItems(state,onPpProductClicked,this@LazyColumn)
            }
        }

    }
}

/**
 * Items are added through the explicit lazyListScope argument, which the caller passes as its own
 * LazyColumn scope. Each card's default action reports the state's raceNumber, and its secondary
 * action reports race number 0.
 */
private fun LazyListScope.addGalreNorItems(
    state: GalreNorState,
    onPpProductClicked: (GalreNorProduct, Int) -> Unit,
    lazyListScope: LazyListScope
) {
    lazyListScope.items(
        items = state.galreNorProducts
    ) { item ->
        GalreNorProductCard(
            title = item.title,
            description = item.description,
            price = item.productPrice,
            customerCredibility = state.customerCredibility,
            purchaseStatus = item.purchaseStatus,
            allowsSingleRaceDownload = item.allowsSingleRaceDownload,
            raceNumber = state.raceNumber,
            buttonLoadingRaceNumber = if (state.buttonLoading?.first == item.productCode) {
                state.buttonLoading?.second
            } else {
                null
            },
            onDefaultAction = {
                onPpProductClicked(item, state.raceNumber)
            },
            onSecondaryAction = {
                onPpProductClicked(item, 0)
            }
        )
    }
}

/**
 * Stateless overload that draws only from GalreNorState and reports user actions through its
 * callbacks, so it can render without a view model.
 */
@Composable
private fun PastPerformancesScreen(
    state: GalreNorState,
    onBack: () -> Unit = {},
    onProductClicked: (GalreNorProduct, Int) -> Unit = { _, _ -> },
    onSnackbarResult: (SnackbarResult) -> Unit = {}
) {
    val scaffoldState = rememberScaffoldState()
    // A snackbar is requested whenever an error is present; when the error has no errorMessage it
    // falls back to the generic product error string, and the dismissal result is forwarded
    // through onSnackbarResult.
    if (state.pPProductError != null) {
        ShowSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            snackbarState = SnackbarState(
                message = state.pPProductError?.errorMessage ?: R.string.pp_product_error_message
            ),
            onSnackbarClosed = onSnackbarResult
        )
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            CdiAppBar(
                title = stringResource(id = R.string.fragment_pp_title),
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = onBack
            )
        },
        snackbarHost = {
            SnackbarHost(it) { data ->
                when {
                    // The host draws snackbar data only while an error is present; otherwise
                    // queued data is left undrawn.
                    state.pPProductError != null -> {
                        ErrorSnackbar(data)
                    }

                    else -> Unit
                }
            }
        }
    ) { paddingValues ->
        CdiSurface(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            color = MaterialTheme.colors.background,
        ) {
            when {
                // Content is shown during the initial load even before data exists, so the spinner
                // can appear; the empty view is used only after loading when hasData is false.
                state.isInitialLoad || state.hasData -> {
                    PastPerformancesContent(
                        state = state,
                        onProductClicked
                    )
                }

                else -> NoPpsInfoView()
            }
        }
    }
}

@Composable
fun PastPerformancesScreen(viewModel: PastPerformancesViewModel, navController: NavController) {
    val context = LocalContext.current
    // One launcher serves login, funding and product intents, and every result, whichever activity
    // returned it, goes to onLoginResult.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onLoginResult(viewModel, navController, it)
    }

    // Keyed on Unit, so the view model is started once each time this composable enters
    // composition.
    LaunchedEffect(Unit) {
        viewModel.onViewInitialized()
    }

    // The inner effect is keyed on Unit, so navigation runs once when navigateHome becomes true
    // while the screen is composed.
    if (viewModel.uiState.navigateHome) {
        LaunchedEffect(Unit) {
            navController.navigateToHomeOrRaces()
        }
    }

    // Re-runs whenever any of the three flags changes. The branch order gives login priority over
    // funding and funding over product, so when several flags are true only the first is launched.
    LaunchedEffect(
        viewModel.uiState.launchLogin,
        viewModel.uiState.showProduct,
        viewModel.uiState.launchFunding
    ) {
        when {
            viewModel.uiState.launchLogin -> {
                val loginIntent = LoginActivity.newIntent(context)
                launcher.launch(loginIntent)
            }

            viewModel.uiState.launchFunding -> {
                val fundingIntent = FundingActivity.newIntent(context)
                launcher.launch(fundingIntent)
            }

            viewModel.uiState.showProduct -> {
                val productIntent = Intent().apply {
                    putProductExtras(
                        viewModel.uiState.productUrl.first,
                        viewModel.uiState.productUrl.second,
                        true
                    )
                }
                // onProductLaunched runs before the launch, so the view model is already updated
                // if launch throws. A missing handler for the product intent is reported through
                // onShowProductFailed instead of crashing.
                try {
                    viewModel.onProductLaunched()
                    launcher.launch(productIntent)
                } catch (ex: ActivityNotFoundException) {
                    viewModel.onShowProductFailed(ex)
                }
            }

            else -> Unit
        }
    }

    // Local sheet state starts hidden; each requested change is allowed and also reported through
    // onSheetValueChange.
    val errorBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { onSheetValueChange(viewModel, it) }
    )

    // Keeps the local sheet in step with the view model's visibility flag, animating it in or out
    // whenever that flag flips.
    LaunchedEffect(viewModel.errorBottomSheetState.isVisible) {
        if (viewModel.errorBottomSheetState.isVisible) {
            errorBottomSheetState.show()
        } else {
            errorBottomSheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (viewModel.errorBottomSheetState.isVisible) {
                // The description falls back to an empty string when the sheet state has no
                // message resource.
                ErrorBottomSheet(
                    title = null,
                    description = viewModel.errorBottomSheetState.messageTextId?.let {
                        stringResource(id = it)
                    } ?: String.empty(),
                    onPrimaryActionClicked = viewModel::onErrorBottomSheetActionClick,
                    onSheetClosed = viewModel::onErrorBottomSheetClosed
                )
            }
        },
        sheetState = errorBottomSheetState
    ) {
        // The stateless screen is the layout's main content, with navigation and product clicks
        // bound to the controller and view model.
        PastPerformancesScreen(
            state = viewModel.uiState,
            onBack = { navController.popBackStack() },
            onProductClicked = viewModel::onPpProductClicked,
            onSnackbarResult = viewModel::onSnackbarClosed
        )
    }
}

/**
 * Handles the result of any activity started by the shared launcher. If login was pending and the
 * result is not RESULT_OK, the user leaves for home or races. For example, backing out of login
 * gives RESULT_CANCELED with launchLogin true, so the user is navigated away. A cancelled funding
 * screen has launchLogin false, so the view model is initialized again instead.
 */
private fun onLoginResult(
    model: PastPerformancesViewModel,
    controller: NavController,
    it: ActivityResult
) {
    if (it.resultCode != Activity.RESULT_OK && model.uiState.launchLogin) {
        controller.navigateToHomeOrRaces()
    } else {
        model.onViewInitialized()
    }

    // Runs after either branch, once the returned activity has been handled.
    model.onActivityClosed()
}

private fun onSheetValueChange(
    viewModel: PastPerformancesViewModel,
    newValue: ModalBottomSheetValue
): Boolean {
    // Every change to Hidden reports the sheet closed, including swipe and scrim dismissals that
    // do not pass through ErrorBottomSheet's own close callback.
    if (newValue == ModalBottomSheetValue.Hidden) {
        viewModel.onErrorBottomSheetClosed()
    }
    return true // every sheet state change is allowed
}
