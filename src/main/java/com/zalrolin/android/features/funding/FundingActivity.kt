/*
 * Hosts the funding flow in a toolbar layout, driven by a navigation graph whose start arguments
 * come from the amount, warning text and funding ids that newIntent packs into the intent.
 * onCreate sets the graph and wires the action bar and toolbar to the nav controller, with up from
 * the root finishing the activity. onAppInitialized then navigates to the deposit method list
 * through that controller, so the graph must already be set. It flags a direct jump when exactly
 * one id maps to a known method. The ToolbarContainer overrides let fragments set titles, subtitle
 * colours and scroll flags; hide and show are ignored.
 */
package com.zalrolin.android.features.funding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.ui.binding.CoordinatorToolbarBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.features.ToolbarContainer
import com.zalrolin.android.features.ZalrolinActivity
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListFragment
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.lazyNavController
import com.zalrolin.android.utilities.navigateToFundingMethodList
import com.zalrolin.android.utilities.resolveAttributeData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FundingActivity: Hilt_FundingActivity<CoordinatorToolbarBinding>(), ToolbarContainer {
    companion object {
        /**
         * Static function for creating the [FundingActivity] [Intent]
         */
        fun newIntent(
            context: Context,
            suggestedAmount: String? = null,
            amountWarningText: String? = null,
            fundingIds: List<Int> = emptyList(),
        ): Intent {
            val intent = Intent(context, FundingActivity::class.java)
            intent.putExtra("suggestedAmount", suggestedAmount)
            intent.putExtra("amountWarningText", amountWarningText)
            // Stored as an IntArray so it can be read back with getIntArray. An empty list still
            // writes an empty array, which onAppInitialized routes through its size-0 branch.
            intent.putExtra("fundingIds", fundingIds.toIntArray())
            return intent
        }
    }

    private val viewModel: FundingActivityViewModel by viewModels()

    override fun getViewBinding(): CoordinatorToolbarBinding =
        CoordinatorToolbarBinding.inflate(layoutInflater)

    private val navController by lazyNavController(R.id.fragment_container)


    /**
     * Read lazily from the launching intent on first use; each value is null when its extra is
     * absent.
     */
    private val fundingIds: IntArray? by lazy { intent?.extras?.getIntArray("fundingIds") }
    private val suggestedAmount: String? by lazy { intent?.extras?.getString("suggestedAmount") }
    private val amountWarningText: String? by lazy { intent?.extras?.getString("amountWarningText") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        // A new coroutine is launched on every resume, so checkEndOfLife runs again each time the
        // activity returns to the foreground.
        lifecycleScope.launchWhenResumed {
            checkEndOfLife()
        }
    }

    override fun onAppInitialized() {
        // Size 0, sizes above 1 and a missing array (null) all navigate without a method name.
        // Only size 1 can set one.
        when (fundingIds?.size) {
            0 -> {
                navigateToFunding(suggestedAmount, fundingIds ?: IntArray(0))
            }
            1 -> {
                // -1 stands in for a missing element. For ids [5], a known method sets the name
                // and flag true; an unknown id leaves the name null and the flag false.
                val isSingleFundingId = FundingMethods.fromId(fundingIds?.get(0) ?: -1)?.fundName != null
                navigateToFunding(suggestedAmount, fundingIds ?: IntArray(0), FundingMethods.fromId(fundingIds?.get(0) ?: -1)?.fundName, isSingleFundingId)
            }
            else -> {
                navigateToFunding(suggestedAmount, fundingIds ?: IntArray(0))
            }
        }
    }

    private fun setupNavigation() {
        // Built from the same extras the later navigation uses, with an empty array when no ids
        // were passed.
        val args = FundingMethodListFragment.createArgsBundle(suggestedAmount, amountWarningText, (fundingIds ?: IntArray(0)))
        navController.setGraph(2131820545, args)

        setSupportActionBar(views.toolbar)
        // With no top-level destinations, the start screen also shows an up arrow. The fallback
        // listener finishes the activity when there is nothing left to pop.
        val appBarConfig = AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener({ finish(); return@setFallbackOnNavigateUpListener true })
            .build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig)

        views.toolbar.apply {
            // Also binds the toolbar itself, so its title and navigation icon follow destination
            // changes.
            NavigationUI.setupWithNavController(this, navController, appBarConfig)
        }
    }

    private fun navigateToFunding(
        amount: String?,
        fundingIds: IntArray,
        fundingMethod: String? = null,
        isSingleFundingId: Boolean = false
    ) {
        // The two calls differ only in inputAmount and amountWarningText, so the warning text is
        // forwarded only when an amount is present.
        if(amount == null){
            navController.navigateToFundingMethodList(
                fundingAction = FundingActions.DEPOSIT.displayName,
                fundingMethod = fundingMethod,
                goToFundingMethod = isSingleFundingId,
                fundingIds = fundingIds
            )
        } else {
            navController.navigateToFundingMethodList(
                fundingAction = FundingActions.DEPOSIT.displayName,
                fundingMethod = fundingMethod,
                inputAmount = amount,
                goToFundingMethod = isSingleFundingId,
                amountWarningText = amountWarningText,
                fundingIds = fundingIds
            )
        }
    }

    override fun onToolbarClicked(): LiveData<ConsumableValue<Unit>> {
        // Returns a fresh, empty LiveData on each call, so observers never receive a click event.
        return MutableLiveData()
    }

    override fun setTitle(title: String?, subtitle: String?) {
        // A null title clears the text, while a null subtitle keeps whatever subtitle was already
        // shown.
        views.toolbar.title = title ?: String.empty()
        if (subtitle != null) {
            views.toolbar.subtitle = subtitle
        }
    }

    override fun setSubTitle(subtitle: String, clickable: Boolean, showExpandIcon: Boolean) {
        views.toolbar.subtitle = subtitle
        // The subtitle colour comes from one of two theme attributes, chosen by the clickable
        // flag.
        if (clickable) {
            views.toolbar.setSubtitleTextColor(resolveAttributeData(2130968860))
        } else {
            views.toolbar.setSubtitleTextColor(resolveAttributeData(2130968888))
        }
    }

    override fun hideToolbar() {
        // No-op
    }

    override fun showToolbar() {
        // No-op
    }

    override fun setToolbarScrollFlags(flags: Int) {
        val layoutParams: ViewGroup.LayoutParams? = views.toolbar.layoutParams
        // The flags apply only when the toolbar is a direct child of an AppBarLayout; otherwise
        // the call has no effect.
        if (layoutParams is AppBarLayout.LayoutParams) {
            layoutParams.scrollFlags = flags
        }
    }

    override val loadingProgressContainer: ViewGroup
        get() = findViewById(2131362439)
}
