/*
 * Lists the funding methods for one action and routes a choice to the matching form. Arguments
 * arrive through navArgs, and the view model turns the argument's action into a funding action.
 * onStart loads the methods and balance. The view model's LiveData drives the list, two error
 * views and the host's loading spinner. A plain pick and a confirmed replacement both end in
 * openMethod, which asks the view model for the navigation action.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListLayoutBinding
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.features.LoadingSpinnerProvider
import com.zalrolin.android.features.toolbarContainer
import dagger.hilt.android.AndroidEntryPoint

/**
 * The funding methods on offer for the action in the arguments; picking one opens its form, and
 * replacing a saved account asks first, then opens the form to replace it.
 */
@AndroidEntryPoint
class FundingMethodListFragment : Hilt_FundingMethodListFragment(), FundingMethodSelectedListener {
    /**
     * createArgsBundle reads the fallback amount from a no-argument FundingMethodListFragmentArgs,
     * so the default is defined only in that class. fundingIds pass through unchanged.
     */
    companion object {
        /**
         * The start arguments of the funding graph; no amount gives the list's default.
         */
        fun createArgsBundle(amount: String?, amountWarningText: String?, fundingIds: IntArray): Bundle =
            FundingMethodListFragmentArgs(
                amount = amount ?: FundingMethodListFragmentArgs().amount,
                amountWarningText = amountWarningText,
                fundingIds = fundingIds
            ).toBundle()
    }

    private val viewModel: FundingMethodListViewModel by viewModels()
    private val navigationArgs by navArgs<FundingMethodListFragmentArgs>()
    /**
     * Built with the fragment rather than the view and attached again in each onViewCreated; this
     * fragment is its listener for picks and replacements.
     */
    private val adapter = FundingMethodListAdapter(this)

    /**
     * A getter, not a stored value: each read asks the view model again for the action named in
     * the arguments.
     */
    private val fundingAction get() = viewModel.getFundingAction(navigationArgs.fundingAction)

    /**
     * attachToParent is false because the fragment adds the returned root itself.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): ListLayoutBinding =
        ListLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.toolbarContainer?.setTitle(fundingAction.displayName)
        views.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        views.recyclerView.adapter = adapter
        // Both error views start hidden; the observers below show them only when their data calls
        // for it.
        views.errorView.visibility = View.GONE
        views.secondaryErrorView.visibility = View.GONE

        // Example: a refresh that returns zero methods empties the list and shows errorView; any
        // method hides it again.
        viewModel.fundingMethods.observe(viewLifecycleOwner) { methods ->
            adapter.submitList(methods)
            views.errorView.visibility = if (methods.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.hasPendingOffers.observe(viewLifecycleOwner) { pending ->
            views.secondaryErrorView.visibility = if (pending) View.VISIBLE else View.GONE
        }
        // The spinner is keyed by this fragment's id, so show and hide calls pair up. A host that
        // is not a LoadingSpinnerProvider gets nothing, and a null from consume leaves the spinner
        // as it is.
        viewModel.fetchingData.observe(viewLifecycleOwner) { fetching ->
            val spinner = activity as? LoadingSpinnerProvider
            when (fetching.consume()) {
                true -> spinner?.showLoadingSpinner(id)
                false -> spinner?.hideLoadingSpinner(id)
                null -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a form, so balance and methods are fetched
        // again. A logged-out user triggers no fetch, and missing fundingIds become an empty
        // array.
        if (viewModel.isUserLoggedIn()) {
            viewModel.refreshAccountBalance()
            viewModel.refreshFundingMethods(fundingAction, navigationArgs.fundingIds ?: intArrayOf())
        }
    }

    override fun onSelected(fundingMethod: FundingMethod) = openMethod(fundingMethod, isReplace = false)

    override fun onReplace(fundingMethod: FundingMethod) {
        // displayName is a string resource, resolved here for the sheet's text.
        ReplaceMethodBottomSheet.createInstance(getString(fundingMethod.displayName)).apply {
            // Only a true close result opens the form, in replace mode; any other close does
            // nothing.
            setOnCloseListener { replace -> if (replace) openMethod(fundingMethod, isReplace = true) }
        }.show(childFragmentManager, ReplaceMethodBottomSheet.TAG)
    }

    private fun openMethod(fundingMethod: FundingMethod, isReplace: Boolean) {
        // The view model picks the destination; the amount and warning text from the arguments
        // travel on to it.
        findNavController().navigate(
            viewModel.getNavAction(fundingMethod, fundingAction, isReplace, navigationArgs.amount, navigationArgs.amountWarningText)
        )
    }
}
