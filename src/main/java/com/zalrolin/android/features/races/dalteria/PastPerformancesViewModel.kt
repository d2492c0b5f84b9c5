/*
 * Drives a screen of past-performance products for one race: it loads the product list, gates each
 * purchase behind login and a payment promise, and then fetches the product's document URL for
 * display. Race identifiers come from the SavedStateHandle and are checked once in
 * onViewInitialized before any fetch. All screen output goes through two Compose-observed states,
 * uiState and errorBottomSheetState. The UI reads one-shot flags on them, such as launchLogin,
 * launchFunding, showProduct and navigateHome, and acknowledges them through the public callbacks.
 * Products appear only after onViewInitialized has run, and clicks are ignored while login or a
 * product is already being shown.
 */
package com.zalrolin.android.features.races.dalteria

import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.ecommproduct.CustomerPromiseErrors
import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.EnumEcommercePurchaseStatus
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.PpPromiseException
import com.zalrolin.android.ui.common.state.ErrorBottomSheetState
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import java.math.BigDecimal

class PastPerformancesViewModel(
    trackRepo: TrackRepository,
    eventManager: EventManager,
    userRepo: UserRepository,
    ecommProductRepo: EcomProductRepo,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Replaced through copy on every change, so each assignment is a new value that Compose
     * observes and recomposes on.
     */
    var uiState by mutableStateOf(GalreNorState())
        private set

    /**
     * Holds the sheet's content while it is open; closing it resets this to a default
     * ErrorBottomSheetState.
     */
    var errorBottomSheetState by mutableStateOf(ErrorBottomSheetState())
        private set

    /**
     * These may be null; onViewInitialized rejects a null or blank raceNumber, brisCode or track
     * type before loading.
     */
    val raceNumber = savedStateHandle.get<Int>("raceNumber")
    val brisCode = savedStateHandle.get<String>("briscode")
    val trackType = savedStateHandle.get<TrackType>("trackType")
    val raceDate = savedStateHandle.get<String>("raceDate")
    private val trackRepo: TrackRepository = trackRepo
    private val eventManager: EventManager = eventManager
    private val userRepo: UserRepository = userRepo
    private val savedStateHandle: SavedStateHandle = savedStateHandle

    private val ecommProductRepo: EcomProductRepo = ecommProductRepo

    init {
        // When the toggle is off, the screen is told to go home and login observation never
        // starts.
        if (!FeatureToggles.SHOW_PAST_PERFORMANCE.enabled) {
            // Close activity since function is no longer available
            uiState = uiState.copy(navigateHome = true)
        } else {
            collectLoginState()
        }
    }

    private fun collectLoginState() {
        // With distinctUntilChanged, only a change in login state reaches the collector. Logging
        // in does not clear launchLogin here; onActivityClosed or a successful launchProduct does.
        viewModelScope.launch {
            userRepo.observeLoggedIn()
                .asFlow()
                .distinctUntilChanged()
                .collectLatest { loggedIn ->
                    if (!loggedIn) {
                        // Launch Login when logged out
                        uiState = uiState.copy(launchLogin = true)
                    }
                }
        }
    }

    /**
     * Exceptions from the repository are not caught here; they propagate to the catch in
     * onViewInitialized.
     */
    private suspend fun fetchPpProducts(raceNumber: Int, brisCode: String, trackType: String, raceDate: String) {
        val ppListResult = ecommProductRepo.fetchGalreNorData(raceNumber, brisCode, trackType, raceDate)

        uiState = uiState.copy(
            loading = false,
            customerCredibility = ppListResult.customerCredibilityStatus,
            galreNorProducts = ppListResult.products,
            raceNumber = raceNumber,
        )
    }

    /**
     * For FUNDING, the button text id also acts as the key that onErrorBottomSheetActionClick
     * matches to start funding. Every other reason becomes a product error on uiState.
     */
    private fun handlePromiseError(ex: PpPromiseException) {
        when (ex.reason) {
            CustomerPromiseErrors.FUNDING -> {
                // 1) Show Error BottomSheet
                errorBottomSheetState = errorBottomSheetState.copy(
                    actionButtonTextId = R.string.missing_deposit_methods_header_link_text,
                    messageTextId = R.string.ecommerce_failed_purchase_attempt_restricted_customer,
                    isVisible = true,
                )
                // 2) Its action button requests funding (see onErrorBottomSheetActionClick)
            }
            else -> {
                uiState = uiState.copy(
                    pPProductError = EcommProductError(ex, R.string.product_purchase_failed),
                )
            }
        }
    }

    /**
     * The repository call passes the saved race date when it is non-blank and the product's own
     * date otherwise. The price update runs on both success and failure, so the product is shown
     * as purchased either way. buttonLoading is left set on success and is cleared later by
     * onProductLaunched.
     */
    private suspend fun launchProduct(product: GalreNorProduct) {
        try {
            // A null result becomes a pair of empty strings, which the blank check below then
            // rejects.
            val ppDataUrlPair = ecommProductRepo.getProductPDFUrl(
                ecommProduct = product,
                trackType = trackType?.code ?: String.empty(),
                raceDate = raceDate.orEmpty().ifBlank { product.raceDate },
                brisCode = brisCode ?: String.empty(),
            ) ?: Pair(String.empty(), String.empty())

            // This is true when the URL in the first element is blank. The thrown exception is
            // caught by this method's own catch.
            if (!ppDataUrlPair.first.isNotBlank()) {
                throw Exception(NO_PRODUCT_URL)
            }

            uiState = uiState.copy(
                pPProductError = null,
                launchLogin = false,
                showProduct = true,
                galreNorProducts = updateProductPrice(
                    product.productCode,
                    product.productPrice,
                ),
                productUrl = ppDataUrlPair,
            )
        } catch (e: Exception) {
            uiState = uiState.copy(
                buttonLoading = null,
                pPProductError = EcommProductError(e, R.string.something_went_wrong),
                galreNorProducts = updateProductPrice(product.productCode, product.productPrice),
            )
        }
    }

    /**
     * For example, with productCode "X" and price 4.99, the entry with code "X" becomes price 0
     * and PURCHASED and the others are unchanged. With price 0, the list comes back as it is.
     */
    private fun updateProductPrice(
        productCode: String,
        productPrice: BigDecimal,
    ): List<GalreNorProduct> {
        return if (productPrice > BigDecimal.ZERO) {
            uiState.galreNorProducts.map { product ->
                if (product.productCode == productCode) {
                    product.copy(
                        productPrice = BigDecimal.ZERO,
                        purchaseStatus = EnumEcommercePurchaseStatus.PURCHASED,
                    )
                } else {
                    product
                }
            }
        } else {
            uiState.galreNorProducts
        }
    }

    // region event handlers / updaters / callbacks

    fun onActivityClosed() {
        // Clears every navigation flag so that returning from login, funding or the product lets
        // clicks through again.
        uiState = uiState.copy(launchLogin = false, launchFunding = false, showProduct = false)
    }

    fun onErrorBottomSheetActionClick() {
        // Only the deposit-methods text id triggers funding. Any other id, or none, just closes
        // the sheet.
        errorBottomSheetState.actionButtonTextId?.let { textId ->
            when (textId) {
                R.string.missing_deposit_methods_header_link_text -> {
                    uiState = uiState.copy(launchFunding = true)
                }
            }
        }

        onErrorBottomSheetClosed()
    }

    fun onErrorBottomSheetClosed() {
        errorBottomSheetState = ErrorBottomSheetState()
    }

    /**
     * The raceNumber argument overrides the product's race number for both analytics and launch; 0
     * is logged as a full card view.
     */
    fun onPpProductClicked(product: GalreNorProduct, raceNumber: Int) {
        eventManager.logEvent(
            AnalyticsEvent.PpDownload(
                productName = product.productCode,
                trackName = savedStateHandle.get<String>("briscode") ?: String.empty(),
            ),
        )
        if (raceNumber == 0) {
            eventManager.logEvent(AnalyticsEvent.PpFullCard())
        } else {
            eventManager.logEvent(AnalyticsEvent.PpViewRace())
        }

        // Blocks a second launch while login or a product is already pending on screen.
        if (!uiState.launchLogin && !uiState.showProduct) {
            if (!userRepo.isLoggedIn()) {
                uiState = uiState.copy(launchLogin = true)
            } else {
                // The pair of product code and race number tells the UI which button shows a
                // spinner.
                uiState = uiState.copy(buttonLoading = product.productCode to raceNumber)

                viewModelScope.launch {
                    try {
                        // For example, PREFERRED skips the promise entirely, TRUSTED sends
                        // paidUpFront false, and any other status sends true. A product priced at
                        // 0 never needs a promise.
                        if (uiState.customerCredibility != EnumCustomerCredibilityStatus.PREFERRED &&
                            product.productPrice > BigDecimal.ZERO
                        ) {
                            // Paid products need a promise unless the customer is PREFERRED;
                            // a promise to pay is requested unless the customer is TRUSTED
                            ecommProductRepo.createPromise(
                                product = product,
                                paidUpFront = uiState.customerCredibility !=
                                    EnumCustomerCredibilityStatus.TRUSTED,
                            )
                        }

                        launchProduct(product.copy(raceNumber = raceNumber))
                    } catch (e: PpPromiseException) {
                        // The spinner is cleared before handlePromiseError decides between the
                        // funding sheet and a product error.
                        uiState = uiState.copy(buttonLoading = null)
                        eventManager.logError(e)
                        handlePromiseError(e)
                    }
                }
            }
        }
    }

    /**
     * Called by the UI once the product is on screen; it ends the spinner that launchProduct left
     * running.
     */
    fun onProductLaunched() {
        uiState = uiState.copy(buttonLoading = null)
    }

    /**
     * Resetting showProduct lets the guard in onPpProductClicked accept another click.
     */
    fun onShowProductFailed(ex: Exception) {
        uiState = uiState.copy(
            pPProductError = EcommProductError(ex, R.string.failed_to_open_pro_trotter),
            showProduct = false,
        )
    }

    fun onSnackbarClosed(snackbarResult: SnackbarResult) {
        // The result is ignored; any dismissal clears the shown error.
        uiState = uiState.copy(pPProductError = null)
    }

    fun onViewInitialized() {
        // This runs even when the fetch below is skipped because the user is logged out.
        uiState = uiState.copy(loading = true, pPProductError = null)

        if (userRepo.isLoggedIn() && FeatureToggles.SHOW_PAST_PERFORMANCE.enabled) {
            viewModelScope.launch {
                val currentTrackType = trackType?.code
                // A blank or missing saved date falls back to a date fetched from the track
                // repository.
                val currentRaceDate = raceDate.orEmpty().ifBlank { trackRepo.fetchRaceDate() }

                try {
                    // Any missing identifier is logged with all four values and then thrown. The
                    // catch below turns it into a generic error with an empty product list.
                    if (raceNumber == null ||
                        brisCode.isNullOrBlank() ||
                        currentTrackType.isNullOrBlank() ||
                        currentRaceDate.isBlank()
                    ) {
                        val nullRequiredValues = Exception(MISSING_REQUIRED_VALUES)
                        eventManager.logException(
                            exception = nullRequiredValues,
                            type = LoggableExceptionTypes.PROGRAM,
                            data = mapOf(
                                "brisCode" to brisCode,
                                "raceNumber" to raceNumber,
                                "raceDate" to currentRaceDate,
                                "trackType" to trackType,
                            ),
                        )
                        throw nullRequiredValues
                    } else {
                        fetchPpProducts(
                            brisCode = brisCode,
                            raceNumber = raceNumber,
                            trackType = currentTrackType,
                            raceDate = currentRaceDate,
                        )
                    }
                } catch (e: Exception) {
                    uiState = uiState.copy(
                        loading = false,
                        pPProductError = EcommProductError(e, R.string.something_went_wrong),
                        galreNorProducts = emptyList(),
                    )
                }
            }
        }
    }

    // endregion event handlers /updaters/ callbacks

    companion object {
        /**
         * Used as exception messages so that logged failures can be told apart.
         */
        private const val MISSING_REQUIRED_VALUES = "Missing required data for API call."
        private const val NO_PRODUCT_URL = "No product url!"
    }
}
