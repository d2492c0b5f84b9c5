/*
 * Runs the deposit or withdraw screen for one funding method. onCreate sends a logged-out user to
 * login. onViewCreated wires the amount input, buttons and the error, form and min/max observers.
 * onStart loads the method from the navigation args and registers the rest of the observers once
 * per view. The fundingMethod observer then builds the form, fee, balances and terms. Submitting
 * either fetches a Plaid link token, which launches Plaid Link, or validates the form and submits
 * a transaction. Results come back through view model events as snackbars, dialogs, bottom sheets
 * or navigation. Dialog listeners are attached again by tag after recreation.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.plaid.link.OpenPlaidLink
import com.plaid.link.linkTokenConfiguration
import com.plaid.link.result.LinkExit
import com.plaid.link.result.LinkSuccess
import com.zalrolin.android.R
import com.zalrolin.android.components.FundingInputView
import com.zalrolin.android.components.TermsFragment
import com.zalrolin.android.components.dialogs.JalraNixDialogFragment
import com.zalrolin.android.components.dialogs.JalraNixDialogStyle
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.data.models.funding.PlaidLinkAccount
import com.zalrolin.android.data.models.funding.PlaidResult
import com.zalrolin.android.data.models.funding.PlaidResultMetaData
import com.zalrolin.android.data.models.funding.WithdrawBalanceProvider
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.funding.fundingErrorDialog.FundingErrorDialogFragment
import com.zalrolin.android.features.funding.fundingMethodList.DepositPendingBottomSheet
import com.zalrolin.android.features.funding.fundingMethodList.ReplaceMethodBottomSheet
import com.zalrolin.android.features.toolbarContainer
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.utilities.navigateToHomeOrRaces
import com.zalrolin.android.utilities.navigateToRaces
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.styledSpannable
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FundingFormBinding
import java.math.BigDecimal

@AndroidEntryPoint
class FundingMethodFragment : Hilt_FundingMethodFragment() {
    private val viewModel: FundingMethodViewModel by viewModels()

    /**
     * Inflated once per view from inputStub in setupFormView and cleared in onDestroyView. A null
     * value counts as a valid form in validateForm and as empty data on submit, so every use goes
     * through safe calls.
     */
    private var formView: FundingMethodForm? = null
    /**
     * Holds the layout inflated from feeStub. Being non-null is what stops setupDisclaimer from
     * inflating the stub again, since a ViewStub can be inflated only once.
     */
    private var disclaimerView: ConstraintLayout? = null
    /**
     * Last recoverable-error snackbar. It is kept so a newer error, a submit click or onStop can
     * dismiss it.
     */
    private var snackbar: Snackbar? = null
    /**
     * The view lifecycle owner whose observers onStart has already registered. It is compared by
     * identity, so restarting the same view adds no duplicates, and it is cleared in onDestroyView
     * so a new view registers its own.
     */
    private var observedViewOwner: LifecycleOwner? = null

    private val navigationArgs by navArgs<FundingMethodFragmentArgs>()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires before
     * creation. Loading on the action button is stopped first and restarted only when a new
     * account link is submitted.
     */
    private val linkAccountToPlaid = registerForActivityResult(OpenPlaidLink()) { linkResult ->
        views.lbAction.stopLoading()

        when (linkResult) {
            is LinkSuccess -> {
                // Updating an existing account only shows a prompt dialog and submits nothing. A
                // first-time link is turned into a PlaidResult and sent to the view model.
                if (viewModel.plaidAuthState.value.updateAccount) {
                    showInfoDialog(
                        getString(R.string.funding_update_success_title),
                        getString(R.string.funding_update_success_sub_title),
                        getString(
                            R.string.funding_update_success_message,
                            viewModel.fundingAction.displayName
                        ),
                        getString(R.string.try_again),
                        resultType = JalraNixDialogStyle.Prompt
                    )
                } else {
                    // Each linked account is reduced to its id, name and mask.
                    val accounts =
                        linkResult.metadata.accounts.map { PlaidLinkAccount(it.id, it.name, it.mask) }

                    val plaidResult = PlaidResult(
                        linkResult.publicToken,
                        PlaidResultMetaData(accounts),
                        linkResult.metadata.linkSessionId,
                        linkResult.metadata.institution?.name
                    )
                    // The outcome comes back through transactionComplete or fundingError, and both
                    // observers stop the loading started on the next line.
                    viewModel.submitPlaidTransaction(plaidResult)
                    views.lbAction.startLoading()
                }
            }
            is LinkExit -> {
                // Every exit is logged. Only an exit during an account update shows the generic
                // error dialog, so leaving a first-time link keeps the screen as it was.
                viewModel.logPlaidError(linkResult)

                if (viewModel.plaidAuthState.value.updateAccount) {
                    showErrorDialog()
                }
            }
        }

        // Runs last, after both branches have read plaidAuthState.value for the updateAccount
        // flag.
        viewModel.resetPlaidAuthState()
    }

    private fun closeKeyboard() {
        // Uses the action button's window token, so any focused field in that window loses the
        // keyboard. A missing activity or service makes this a no-op.
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        inputManager?.hideSoftInputFromWindow(views.lbAction.windowToken, 0)
    }

    /**
     * Always runs defaultAction. When the auth state flags a signal-check error and a current
     * method exists, it then also opens the replace sheet titled with that method's name. The
     * error dialog's positive button calls this with a dismiss action.
     */
    private fun handleFullScreenResponse(defaultAction: () -> Unit) {
        if (viewModel.plaidAuthState.value.isPlaidSignalCheckError && viewModel.currentFundingMethod != null) {
            viewModel.currentFundingMethod?.let {
                defaultAction()

                val fundingMethod = getString(it.displayName)
                launchReplaceDialog(fundingMethod)
            }
        } else {
            defaultAction()
        }
    }

    /**
     * The close listener is attached before show; onViewCreated attaches it again by tag when the
     * sheet survives recreation.
     */
    private fun launchReplaceDialog(fundingMethod: String) {
        val fragment = ReplaceMethodBottomSheet.createInstance(fundingMethod)
        setupReplaceDialogListener(fragment)

        fragment.show(childFragmentManager, ReplaceMethodBottomSheet.TAG)
    }

    /**
     * Inside FundingActivity the activity finishes with RESULT_OK. Otherwise a withdraw goes home
     * or to races, and a deposit goes back to fundingListView when showDepositPrompt holds.
     * Anything else pops one entry. Example: DEPOSIT with isEnabled true and replaceAccount false
     * pops back to fundingListView.
     */
    private fun onDepositSuccessAction(action: FundingActions) {
        val navController = findNavController()
        val fundingResponse = viewModel.fundingMethod.value

        // A null response gives isEnabled == true as false, so the single-entry pop is used.
        val showDepositPrompt = fundingResponse?.isEnabled == true && !navigationArgs.replaceAccount

        // The activity check comes first, so inside FundingActivity the action never changes the
        // outcome.
        if (activity is FundingActivity) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }  else if (action == FundingActions.WITHDRAW) {
            navController.navigateToHomeOrRaces()
        } else if (showDepositPrompt && action == FundingActions.DEPOSIT) {
            // A non-inclusive pop keeps the destination named in the call and removes only the
            // entries above it.
            val popUpToInclusive = false
            navController.popBackStack(R.id.fundingListView, popUpToInclusive)
        } else {
            navController.popBackStack()
        }
    }

    /**
     * Called when the sheet is created and again in onViewCreated for a restored sheet, since the
     * callbacks capture this fragment instance.
     */
    private fun setupDepositSuccessListeners(
        bottomSheet: DepositSuccessBottomSheet,
        action: FundingActions
    ) {
        // The action button and closing the sheet lead to the same navigation.
        bottomSheet.setOnActionCallback { onDepositSuccessAction(action) }
        bottomSheet.onCloseCallback = { onDepositSuccessAction(action) }
    }

    private fun onSubmitClicked() {
        // Without a current method nothing runs, not even the start log at the end.
        val fundingMethod = viewModel.currentFundingMethod ?: return

        closeKeyboard()

        snackbar?.dismiss()

        // On the Plaid path the button starts loading and a link token is requested. The token
        // arrives through plaidAuthState and the onStart observer launches Plaid Link, so nothing
        // is submitted here.
        val readyToSubmit = when {
            viewModel.needsPlaidAuthentication -> {
                views.lbAction.startLoading()
                viewModel.getPlaidLinkToken()
                false
            }
            else -> {
                // Validation runs first so the form shows its errors. Submitting then proceeds
                // when no form is shown for this method or the form is valid. With showForm true
                // and formView null the check yields false.
                formView?.validateForm()

                !viewModel.showForm(navigationArgs.replaceAccount) || formView?.isFormValid() == true
            }
        }

        if (readyToSubmit) {
            views.lbAction.startLoading()
            viewModel.submitTransaction(
                formView?.formData ?: mapOf(),
                formView?.showReplaceForm == true,
                fundingMethod
            )
        }

        // Logged on every click that gets past the method check, whether or not a transaction was
        // submitted.
        viewModel.logDepositStart()
    }

    private fun setSubTitle(accountInfo: String?) {
        // Null or blank account info sets an empty subtitle. Other text is formatted into
        // funding_title_placeholder_2.
        val fullTitle = accountInfo.orEmpty().let { lastDigits ->
            if (lastDigits.isNotBlank())
                getString(R.string.funding_title_placeholder_2, lastDigits)
            else
                lastDigits
        }

        activity?.toolbarContainer?.setSubTitle(fullTitle)
    }

    private fun setTitle(fundingMethod: String, fundingAction: String) {
        // Method name, a space, then the action name: "X" and "Deposit" give "X Deposit".
        val fullTitle = "$fundingMethod $fundingAction"
        activity?.toolbarContainer?.setTitle(fullTitle)
    }

    /**
     * Changes only the info text and button label and inflates no form. needsPlaidAuthentication
     * also sends onSubmitClicked down the link-token path.
     */
    private fun setUpPlaid() {
        views.tvInfoText.visibility = View.VISIBLE

        views.lbAction.text = getString(R.string.funding_status_add_bank)
    }

    private fun setupDisclaimer(method: FundingMethod) {
        // errorRes picks the layout for the first inflation. Later calls reuse that view whatever
        // errorRes is and only toggle the stub's visibility.
        method.errorRes?.let { resId ->
            if (disclaimerView == null) {
                views.feeStub.layoutResource = resId
                disclaimerView = views.feeStub.inflate() as ConstraintLayout
            }
        }

        views.feeStub.visibility = if (method.errorRes != null) View.VISIBLE else View.GONE
        // noteText is shown only if it already holds non-blank text.
        views.noteText.visibility =
            if (views.noteText.text.isNotBlank()) View.VISIBLE else View.GONE

        // tvTitle is shown only for a withdraw on a method that requires account replacement.
        val isNoteVisible = method.requiresAccountReplacement() && viewModel.fundingAction == FundingActions.WITHDRAW

        views.tvTitle.visibility = if (isNoteVisible) View.VISIBLE else View.GONE
    }

    private fun setupErrorHandling() {
        viewModel.fundingError.observe(viewLifecycleOwner) {
            // Hidden on every emission, before consume, so even an event with no payload clears
            // the progress bar.
            views.pbMain.visibility = View.GONE

            val errorData = it.consume() ?: return@observe

            val isEligible = viewModel.currentFundingMethod?.isEligible ?: false

            val (currentErrorState, message) = errorData
            // Loading stops before the branch, so every handled error re-enables normal button
            // behaviour.
            views.lbAction.stopLoading()

            when (currentErrorState) {
                // An indefinite snackbar anchored on the action button replaces any earlier one.
                // Its action handler is empty, so tapping it only dismisses the snackbar.
                FundErrorEvent.RECOVERABLE -> {
                    snackbar?.dismiss()

                    val duration = Snackbar.LENGTH_INDEFINITE
                    snackbar = Snackbar.make(views.lbAction, message, duration)
                        .apply {
                        setAction(R.string.clear) { /* Leave blank to trigger button click. */}
                        setAnimationMode(0)
                    }

                    snackbar?.show()
                }
                // The message resource fills tvPrimaryText and cdSubmitButton appears; btnSubmit,
                // wired in onViewCreated, clears both.
                FundErrorEvent.PERMANENT -> {
                    views.tvPrimaryText.text = getString(message)
                    views.cdSubmitButton.visibility = View.VISIBLE
                }
                // This state and the next three all leave the screen by navigating up.
                FundErrorEvent.NO_METHOD_AVAILABLE -> {
                    findNavController().navigateUp()
                }
                FundErrorEvent.LAST_USED_LOCKED -> {
                    findNavController().navigateUp()
                }
                FundErrorEvent.INVALID_METHOD -> {
                    findNavController().navigateUp()
                }
                FundErrorEvent.INVALID_ACTION -> {
                    findNavController().navigateUp()
                }
                FundErrorEvent.SERVICE_UNAVAILABLE_FULL_SCREEN -> {
                    // The full-screen cases need a loaded response. If fundingMethod has no value,
                    // the event is used up and nothing is shown.
                    viewModel.fundingMethod.value?.let { response ->
                        val messageText = getString(message)
                        FundingErrorDialogFragment.createServiceUnavailableDialog(
                            requireContext(),
                            response,
                            messageText,
                            null
                        ).show(childFragmentManager, "funding_error_dialog")
                    }
                }
                FundErrorEvent.FULL_SCREEN_WITH_REPLACE -> {
                    viewModel.fundingMethod.value?.let {
                        // Differs from the default case only in the positive label. That button
                        // still goes through handleFullScreenResponse, which may open the replace
                        // sheet.
                        showErrorDialog(
                            errorMessage = message,
                            positiveButtonText = R.string.replace
                        )
                    }
                }
                FundErrorEvent.DEFAULT_FULL_SCREEN -> {
                    viewModel.fundingMethod.value?.let { showErrorDialog(errorMessage = message) }
                }
                else -> {}
            }
        }
    }

    private fun setupFormView(fundingMethod: FundingMethod) {
        // Plaid methods get no form. Otherwise the layout named by subtitleRes is inflated only
        // when showForm allows it and no form exists yet, so calls after that do nothing.
        val inputLayoutRes = fundingMethod.subtitleRes

        if (viewModel.needsPlaidAuthentication) {
            setUpPlaid()
        } else if (viewModel.showForm(navigationArgs.replaceAccount) && inputLayoutRes != null && formView == null) {
            views.inputStub.layoutResource = inputLayoutRes
            formView = views.inputStub.inflate() as FundingMethodForm

            // The replacement form is used when navigation asks for replacement. Otherwise it is
            // used when the loaded method is not enabled, and a missing value counts as not
            // replacing.
            formView?.showReplaceForm = if (navigationArgs.replaceAccount) {
                true
            } else {
                viewModel.fundingMethod.value?.isEnabled?.not() ?: false
            }

            formView?.setFormUpdateListener(object : FundingMethodFormUpdateListener {
                override fun onInputUpdated(key: String, formData: Map<String, String>, isFormValid: Boolean) {
                    // Input goes to the view model, which answers through formUpdated, where
                    // watchForFormUpdates rechecks the button. The isFormValid argument is not
                    // read here.
                    viewModel.onMethodInput(formData, key)
                }

                override fun onPermanentError(message: String) {
                    // tvSecondaryText starts hidden in onViewCreated and appears only once a form
                    // reports a permanent error.
                    views.tvSecondaryText.visibility = View.VISIBLE
                    views.tvSecondaryText.text = message
                }

                override fun onShowDialog(dialog: AppCompatDialogFragment) {
                    dialog.show(childFragmentManager, "funding_form_dialog")
                }
            })

            formView?.setFormData(fundingMethod)
        }
    }

    private fun setupJalraNixDialogListeners(jalraNixDialogFragment: JalraNixDialogFragment) {
        // Positive goes through handleFullScreenResponse with dismiss as the default action;
        // negative pops this screen.
        jalraNixDialogFragment.setPositiveListener {
            handleFullScreenResponse { jalraNixDialogFragment.dismiss() }
        }

        jalraNixDialogFragment.setNegativeListener {
            findNavController().popBackStack()
        }
    }

    private fun setupReplaceDialogListener(replaceMethodBottomSheet: ReplaceMethodBottomSheet) {
        // Accepting resets Plaid auth with replaceAccount set and reruns setupFormView for the
        // current method; declining leaves this screen.
        replaceMethodBottomSheet.setOnCloseListener { shouldReplaceMethod ->
            if (shouldReplaceMethod) {
                viewModel.resetPlaidAuthState(replaceAccount = true)
                viewModel.currentFundingMethod?.let(::setupFormView)
            } else {
                findNavController().popBackStack()
            }
        }
    }

    private fun setupTermsConditions(method: FundingMethod) {
        // The terms link is shown when iconRes is non-null and its string form is not empty. Any
        // Terms sheet still open is dismissed before the text is rebuilt.
        if (method.iconRes?.toString()?.isNotEmpty() == true) {
            val fragment = childFragmentManager.findFragmentByTag(TermsFragment.tag) as? TermsFragment
            fragment?.dismiss()

            val title = getString(R.string.terms_and_conditions)
            val subTitle = getString(R.string.terms_conditions_sub_title)
            val contentText = getString(R.string.terms_conditions_text)
            val highlightedText = getString(R.string.terms_conditions_text_highlight)

            views.tvSupplementalText.apply {
                visibility = View.VISIBLE
                setOnClickListener { TermsFragment.newInstance(title, subTitle).show(childFragmentManager, TermsFragment.tag) }
                // The styled range runs from the first occurrence of the highlight phrase to its
                // end. If the phrase is absent, indexOf gives -1 and the range becomes -1 to
                // length minus 1.
                text = contentText.styledSpannable(
                    styledStartIndex = contentText.indexOf(highlightedText),
                    styledEndIndex = contentText.indexOf(highlightedText) + highlightedText.length
                )
            }
        } else {
            views.tvSupplementalText.visibility = View.GONE
        }
    }

    /**
     * Both defaults can be overridden. The message resource gets the lowercased action word as its
     * format argument, for example the withdraw string lowercased for WITHDRAW.
     */
    private fun showErrorDialog(
        @StringRes errorMessage: Int = R.string.withdraw_error_dialog_not_enough_information,
        @StringRes positiveButtonText: Int = R.string.ok
    ) {
        showInfoDialog(
            title = getString(R.string.error_generic_title),
            message = getString(
                errorMessage,
                getString(
                    when (viewModel.fundingAction) {
                        FundingActions.DEPOSIT  -> R.string.deposit
                        FundingActions.WITHDRAW -> R.string.withdraw
                    }
                ).lowercase()
            ),
            positiveButtonText = getString(positiveButtonText),
            negativeButtonText = getString(R.string.cancel)
        )
    }

    /**
     * Defaults to Error style with no subtitle or negative button. Shown under
     * JalraNixDialogFragment.tag, which onViewCreated uses to find it again.
     */
    private fun showInfoDialog(
        title: String,
        subTitle: String? = null,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        resultType: JalraNixDialogStyle = JalraNixDialogStyle.Error
    ) {
        val jalraNixDialogFragment = JalraNixDialogFragment.newInstance(
            title = title,
            subTitle = subTitle,
            message = message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            resultType = resultType
        )

        setupJalraNixDialogListeners(jalraNixDialogFragment)

        jalraNixDialogFragment.show(childFragmentManager, JalraNixDialogFragment.tag)
    }

    private fun validateForm() {
        // While loading, the button keeps the state startLoading gave it.
        if (views.lbAction.isLoading) return

        // A hidden form does not block submitting; a visible or non-view form has to be valid.
        val enableSubmit = formView?.let { form -> (form as? View)?.isVisible == false || form.isFormValid() } ?: true

        // The button is enabled only with a valid amount and a passing form. Without a form, only
        // the amount matters.
        views.lbAction.isEnabled =
            views.fundingInput.isAmountValid(viewModel.amount) && enableSubmit
    }

    private fun watchForFormUpdates() {
        // Each form update rechecks the button and refreshes the fee from the current method's
        // amount.
        viewModel.formUpdated.observe(viewLifecycleOwner) {
            validateForm()
            views.fundingFee.setTransactionFee(viewModel.currentFundingMethod?.amount)
        }
    }

    private fun watchForFundingMethodUpdates() {
        viewModel.minMaxChanged.observe(viewLifecycleOwner) {
            val (min, max) = it

            // Min and max are always passed to the input but are displayed only for deposits.
            views.fundingInput.showMinMax = viewModel.fundingAction == FundingActions.DEPOSIT
            views.fundingInput.setMinMax(min, max)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code 0 matches the login started in onCreate. If the user is still logged
            // out afterwards, navigation goes to races; other codes are ignored.
            0 -> {
                if (!viewModel.isUserLoggedIn()) {
                    findNavController().navigateToRaces()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The login check runs before any view exists.
        if (!viewModel.isUserLoggedIn()) {
            startActivityForResult(LoginActivity.newIntent(requireContext(), false), 0)
        }

        // Keyed by externalMethodRequestCode, the same key passed to buildNavigation in onStart,
        // so the external screen's result comes back here. Fragment results are delivered once the
        // fragment is started, so the views exist.
        setFragmentResultListener(viewModel.externalMethodRequestCode) { _, bundle ->
            viewModel.currentFundingMethod?.let(::setupFormView)
            views.lbAction.startLoading()
            viewModel.onExternalMethodResult(bundle, formView?.formData.orEmpty())
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the toolbar subtitle that setSubTitle set in the host activity.
        activity?.toolbarContainer?.setSubTitle("")
    }

    override fun onDestroyView() {
        // View-bound references are dropped so a new view inflates fresh stubs and onStart
        // registers observers for it.
        formView = null
        disclaimerView = null
        observedViewOwner = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val isLoggedIn = viewModel.isUserLoggedIn()

        if (isLoggedIn) {
            // Observers are registered with viewLifecycleOwner in onStart, once for each view.
            // The load also runs again on every start.
            views.pbMain.visibility = View.VISIBLE

            viewModel.loadFundingMethod(
                action = navigationArgs.fundingAction,
                method = navigationArgs.fundingMethod,
                inputAmount = navigationArgs.amount.parseCurrencyOrDefault(-1),
                amountWarningText = navigationArgs.amountWarningText
            )

            // A restart of the same view reloads the data but skips adding observers.
            if (observedViewOwner === viewLifecycleOwner) return
            observedViewOwner = viewLifecycleOwner

            viewModel.plaidAuthState.asLiveData().observe(viewLifecycleOwner) { authenticationStatus ->
                authenticationStatus.linkToken?.let {
                    // Plaid Link opens only when the state carries a link token and launchPlaid is
                    // set; the result goes to linkAccountToPlaid.
                    if (authenticationStatus.launchPlaid) {
                        val linkTokenConfiguration = linkTokenConfiguration {
                            token = it
                        }
                        linkAccountToPlaid.launch(linkTokenConfiguration)
                    }
                }
            }

            viewModel.fundingMethod.observe(viewLifecycleOwner) { fundingData ->
                if (fundingData.isAvailable) {
                    FundingErrorDialogFragment.createInvalidAccountDialog(requireContext(), fundingData).apply {
                        setOnActionListener { findNavController().popBackStack() }
                        show(childFragmentManager, "funding_error_dialog")
                    }
                } else if (fundingData.isEligible) {
                    val displayName = getString(fundingData.displayName)

                    setTitle(
                        fundingMethod = displayName,
                        fundingAction = viewModel.fundingAction.displayName
                    )
                } else {
                    val displayName = getString(fundingData.displayName)

                    // Display name "X" with action "Deposit" is tracked as "X Deposit Screen".
                    eventManager.trackScreen("$displayName ${viewModel.fundingAction.displayName} Screen", FundingMethodFragment::class)

                    setTitle(
                        fundingMethod = displayName,
                        fundingAction = viewModel.fundingAction.displayName
                    )

                    views.scrollView.visibility = View.VISIBLE
                    views.fundingInput.apply {
                        visibility = View.VISIBLE
                        setAmount(viewModel.amount)

                        showMinMax = viewModel.fundingAction == FundingActions.DEPOSIT
                    }
                    views.lbAction.apply {
                        visibility = View.VISIBLE
                        text = fundingData.actionLabel

                        fundingData.helpRes?.let {
                            icon = AppCompatResources.getDrawable(requireContext(), it)
                            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        }
                    }

                    // Runs before the IME options, which depend on whether the inflated form has
                    // text inputs. NEXT moves focus into the form, while DONE ends on the amount.
                    setupFormView(fundingData)

                    if (viewModel.displayKeyboard) {
                        views.fundingInput.apply {
                            setImeOptions(if (formView?.hasTextInputs == true) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE)
                            requestFocus()
                        }
                    }

                    // Checked after the form exists so the button reflects both the amount and the
                    // form.
                    validateForm()

                    setupTermsConditions(fundingData)
                    setupDisclaimer(fundingData)

                    // The fee box appears only when the method has an amount; this observer never
                    // hides it again.
                    fundingData.amount?.let { fee ->
                        views.fundingFee.visibility = View.VISIBLE
                        views.fundingFee.setFundingDetails(
                            amount = viewModel.amount,
                            fee = fee,
                            fundType = getString(fundingData.order),
                            fundingAction = fundingData.fundingMethod.fundingAction
                        )
                    }

                    // Visibility follows the action. Balances are filled only for data that
                    // implements WithdrawBalanceProvider and carries balance data.
                    views.withdrawBalanceView.visibility = if (fundingData.fundingMethod.fundingAction == FundingActions.WITHDRAW) View.VISIBLE else View.GONE

                    (fundingData as? WithdrawBalanceProvider)?.withdrawBalanceData?.let {
                        views.withdrawBalanceView.setBalances(
                            accountBalance = it.accountBalance,
                            availableBalance = it.availableBalance,
                            pendingBonus = it.pendingBonus,
                            pendingACHBanking = it.pendingACHBanking,
                            pendingPayPal = it.pendingPayPal
                        )
                    }
                }

                views.pbMain.visibility = View.GONE
            }

            viewModel.accountInfo.observe(viewLifecycleOwner, this::setSubTitle)
            viewModel.launchExternalFundingMethod.observe(viewLifecycleOwner) { methodData ->
                val externalMethod = methodData.consume() ?: return@observe
                val fundingMethod = viewModel.currentFundingMethod ?: return@observe

                // A null result opens nothing. For an eligible method, navigation pops back to
                // fundingListView first, keeping that destination; otherwise no options are used.
                val result = fundingMethod.buildNavigation(externalMethod, viewModel.externalMethodRequestCode)

                result?.let { nav ->
                    val navOptions = if (fundingMethod.isEligible) {
                        navOptions { popUpTo(R.id.fundingListView) }
                    } else {
                        null
                    }

                    findNavController().navigate(nav, navOptions)
                }
            }

            // Pending deposits show the pending sheet with the method's name, or an empty name
            // without a current method. Other results show the success sheet, whose callbacks
            // navigate through onDepositSuccessAction with the action read here.
            viewModel.transactionComplete.observe(viewLifecycleOwner) { transactionData ->
                val success = transactionData.consume() ?: return@observe

                val fundingAction = viewModel.fundingAction

                if (success.isDepositPending()) {
                    val fundingType = viewModel.currentFundingMethod?.let { resources.getString(it.displayName) }.orEmpty()

                    DepositPendingBottomSheet
                        .createInstance(fundingType)
                        .show(childFragmentManager, DepositPendingBottomSheet.TAG)
                } else {
                    DepositSuccessBottomSheet.create(success.successMessage, success.balance)
                        .apply { setupDepositSuccessListeners(this, fundingAction) }
                        .show(childFragmentManager, DepositSuccessBottomSheet.TAG)
                }

                // Loading stops after either sheet is shown.
                views.lbAction.stopLoading()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard and any recoverable-error snackbar whenever the screen stops.
        closeKeyboard()

        snackbar?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wires the static listeners and hides the parts the onStart observer shows later. The
        // error, form and min/max observers are registered here for each new view; the rest wait
        // for onStart.
        disableScrollableToolbar()

        with(views) {
            tvSecondaryText.visibility = View.GONE
            cdSubmitButton.visibility = View.GONE

            // Clears the permanent error set by the PERMANENT branch.
            btnSubmit.setOnClickListener {
                tvPrimaryText.text = ""
                cdSubmitButton.visibility = View.GONE
            }

            fundingInput.apply {
                // Parsed the same way as in onStart, with -1 when the amount can't be parsed.
                suggestedAmount = navigationArgs.amount.parseCurrencyOrDefault(-1)
                setWarningText(navigationArgs.amountWarningText.orEmpty())
                setFundingInputListener(object : FundingInputView.FundingInputListener {
                    override fun onAmountChanged(amount: BigDecimal) {
                        // The new amount goes to the view model and the fee view.
                        viewModel.amount = amount
                        fundingFee.setAmount(amount)
                    }

                    override fun onMinMaxError(
                        amount: BigDecimal,
                        lessThanMinimum: Boolean,
                        greaterThanMaximum: Boolean,
                        min2Max: Boolean
                    ) {
                        // Only min2Max is forwarded; the other flags are not used.
                        viewModel.onMinMaxError(min2Max)
                    }
                })
            }
            fundingFee.visibility = View.GONE

            // The balance view only opens dialogs through this listener; its input updates are
            // ignored.
            withdrawBalanceView.setFormUpdateListener(object : FundingMethodFormUpdateListener {
                override fun onShowDialog(dialog: AppCompatDialogFragment) {
                    dialog.show(childFragmentManager, "withdraw_form_dialog")
                }

                override fun onInputUpdated(key: String, formData: Map<String, String>, isFormValid: Boolean) {}
            })
            withdrawBalanceView.visibility = View.GONE

            lbAction.setOnClickListener { onSubmitClicked() }
        }

        setupErrorHandling()
        watchForFormUpdates()
        watchForFundingMethodUpdates()

        // Seeds the view model with the input's current value, which the onStart observer passes
        // back through setAmount.
        viewModel.amount = views.fundingInput.currencyValue

        (childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG) as? DepositSuccessBottomSheet)?.let {
            // A restored success sheet gets its listeners again. The action comes from the
            // navigation argument, or from the view model when that string does not parse.
            setupDepositSuccessListeners(it, FundingActions.fromString(navigationArgs.fundingAction) ?: viewModel.fundingAction)
        }

        (childFragmentManager.findFragmentByTag(JalraNixDialogFragment.tag) as? JalraNixDialogFragment)?.let(
            this::setupJalraNixDialogListeners
        )

        (childFragmentManager.findFragmentByTag(ReplaceMethodBottomSheet.TAG) as? ReplaceMethodBottomSheet)?.let(::setupReplaceDialogListener)
    }

    /**
     * The binding is inflated without attaching it to the parent.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FundingFormBinding =
        FundingFormBinding.inflate(inflater, parent, false)

    companion object
}
