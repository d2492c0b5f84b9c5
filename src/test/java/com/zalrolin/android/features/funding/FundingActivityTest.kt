/*
 * Launches FundingActivity through Robolectric with funding method ids in its intent, then drives
 * the fragment shown in its NavHostFragment. methodScreen waits for a FundingMethodFragment to
 * hide its spinner. submit sets an amount, clicks the action button and waits for the success
 * sheet or the error dialog. balance reads the result back through FundingRepository. Tests open a
 * method either directly by id or through the list screen and navigateToFundingMethodList, and
 * compare balances with the starting amount plus or minus what was moved.
 */
package com.zalrolin.android.features.funding

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.features.funding.fundingErrorDialog.FundingErrorDialogFragment
import com.zalrolin.android.features.funding.fundingMethod.DepositSuccessBottomSheet
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFragment
import com.zalrolin.android.utilities.navigateToFundingMethodList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.SignedInUser
import testing.appObject
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/**
 * Funding as the app joins it: FundingActivity, its list and method screens on their view models
 * and FundingRepository, against the stand-in backend (the demo user starts with $250.00).
 */
@RunWith(RobolectricTestRunner::class)
class FundingActivityTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The app's own repository, so balance() reads what the screens have changed.
     */
    private val funding = appObject<FundingRepository>()

    init {
        // Signs the user in before any activity is launched; the instance itself is not kept.
        SignedInUser()
        // As the app has them by the time funding opens (the backend's config turns these on).
        FundingMethods.entries.forEach { it.featureToggle.enabled = true }
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /** The activity for [fundingIds], with what the app's component injects. */
    private fun launch(vararg fundingIds: FundingMethods): FundingActivity =
        Robolectric.buildActivity(FundingActivity::class.java, FundingActivity.newIntent(app, fundingIds = fundingIds.map { it.id }))
            .setup().get()

    /**
     * The NavHostFragment's current destination, or null before one is set; callers cast with as?
     * or wait.
     */
    private val FundingActivity.screen: Fragment?
        get() = (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The method screen once its method is loaded (its spinner gone). */
    private fun FundingActivity.methodScreen(): FundingMethodFragment {
        // The safe cast gives null until the current screen is a method screen, so this waits for
        // both the navigation and the load.
        idleMainLooperUntil { (screen as? FundingMethodFragment)?.view?.findViewById<View>(R.id.pb_main)?.visibility == View.GONE }
        return screen as FundingMethodFragment
    }

    /**
     * setText on the EditText fires its text watchers as typing would.
     */
    private fun FundingMethodFragment.enter(field: Int, text: String) = requireView().findViewById<EditText>(field).setText(text)

    /** Enters [amount], submits, and waits for the success sheet or the error dialog. */
    private fun FundingMethodFragment.submit(amount: String) {
        views.fundingInput.setAmount(BigDecimal(amount))
        // Asserted before clicking, so a rejected amount fails here rather than as a wait that
        // never ends.
        assertTrue(views.lbAction.isEnabled)
        views.lbAction.performClick()
        // Either outcome ends the wait; callers assert which one appeared.
        idleMainLooperUntil {
            childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG) != null ||
                childFragmentManager.findFragmentByTag("funding_error_dialog") != null
        }
    }

    /**
     * Fetched from the backend through the repository, not read from any screen.
     */
    private fun balance() = callWhileIdling { funding.fetchAccountBalance() }

    private fun FundingMethodFragment.enterNewCard(number: String) {
        enter(R.id.editFundingCardNumberText, number)
        // In the MM/YY form the expiration field's hint asks for.
        enter(R.id.editFundingCardDateText, "12/40")
        enter(R.id.editFundingCardCvvText, "123")
    }

    @Test
    fun aDepositWithTheSavedCardRaisesTheBalance() {
        val screen = launch(FundingMethods.CREDITCARD).methodScreen()
        // The form says what to enter and what its button does.
        val cvv = screen.requireView().findViewById<TextInputLayout>(R.id.existingCardCvvLayout)
        // Hints and button text are CharSequence; toString makes them comparable with plain
        // strings.
        assertEquals(listOf(app.getString(R.string.funding_input_amount), app.getString(R.string.fundingCardCvv), "Deposit"),
            listOf(screen.views.fundingInput.amountView.hint, cvv.hint, screen.views.lbAction.text).map { it.toString() })
        // The saved card needs only its CVV besides the amount.
        screen.enter(R.id.existingEditFundingCardCvvText, "123")
        screen.submit("50.00")

        assertNotNull(screen.childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG))
        // 250.00 plus the 50.00 deposit.
        assertEquals(BigDecimal("300.00"), balance())
    }

    @Test
    fun aDepositFromTheBankOnFileRaisesTheBalance() {
        val screen = launch(FundingMethods.ACHBANKING).methodScreen()
        screen.submit("40.00")

        assertNotNull(screen.childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG))
        // 250.00 plus the 40.00 deposit.
        assertEquals(BigDecimal("290.00"), balance())
    }

    /** The list of methods, then the method screen the app's funding navigation opens from it. */
    private fun methodFromTheList(fundingAction: String, fundingMethod: String, replaceAccount: Boolean = false): FundingMethodFragment {
        val activity = launch()
        // Waits until the list's adapter has items, so navigating from it starts after the list
        // has loaded.
        idleMainLooperUntil {
            (activity.screen?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        // The navigation the app itself uses, so the method screen gets the same arguments; with
        // replaceAccount true the card screen shows the new-card form.
        activity.screen!!.findNavController().navigateToFundingMethodList(fundingAction, fundingMethod, replaceAccount = replaceAccount)
        return activity.methodScreen()
    }

    @Test
    fun aWithdrawalToTheBankLowersTheBalance() {
        val screen = methodFromTheList("WITHDRAW", "ACH")
        // The action button's text follows the WITHDRAW action.
        assertEquals("Withdraw", screen.views.lbAction.text.toString())
        screen.submit("100.00")

        assertNotNull(screen.childFragmentManager.findFragmentByTag(DepositSuccessBottomSheet.TAG))
        // 250.00 minus the 100.00 withdrawal.
        assertEquals(BigDecimal("150.00"), balance())
    }

    @Test
    fun anAmountUnderTheMinimumOrOverTheMaximumShowsTheLimitBeforeAnyCall() {
        val screen = launch(FundingMethods.ACHBANKING).methodScreen()
        val input = screen.views.fundingInput

        input.setAmount(BigDecimal("5.00"))
        // The activated minimum label marks the limit as broken, and the button stays disabled.
        assertTrue(input.minView.isActivated)
        assertFalse(screen.views.lbAction.isEnabled)

        input.setAmount(BigDecimal("6000.00"))
        assertTrue(input.maxView.isActivated)
        assertFalse(screen.views.lbAction.isEnabled)
        // A click on the disabled button must not reach the backend, hence the unchanged balance
        // below.
        screen.views.lbAction.performClick()

        assertEquals(BigDecimal("250.00"), balance())
    }

    @Test
    fun eachFieldOfTheNewCardFormSaysWhatItTakes() {
        val form = methodFromTheList("DEPOSIT", "CC", replaceAccount = true).requireView()
        // Choosing not to use the address on file brings up the billing fields.
        form.findViewById<View>(R.id.formApprovedUseAddressNo).performClick()
        // isShown also accounts for hidden parents, so this keeps only the fields the user sees,
        // in the order they are listed.
        val shown = listOf(R.id.fundingCardNumberLayout, R.id.fundingCardExpirationDateLayout, R.id.fundingCardCvvLayout,
            R.id.formApprovedBillingAddressLayout, R.id.formApprovedBillingCityLayout, R.id.formApprovedBillingStateLayout,
            R.id.formApprovedBillingZipLayout).map { form.findViewById<TextInputLayout>(it) }.filter { it.isShown }
        assertEquals(listOf("Card number", "Expiration date (MM/YY)", "CVV", "Billing address", "Billing city", "State", "Zip code"),
            shown.map { it.hint.toString() })
    }

    @Test
    fun aDeclinedCardShowsTheFundingErrorDialogAndKeepsTheBalance() {
        val screen = methodFromTheList("DEPOSIT", "CC", replaceAccount = true)
        // A card number of the right form that no issuer would accept (its check digit is wrong).
        screen.enterNewCard("4111111111111112")
        screen.submit("50.00")

        // The is check also fails when no dialog was found, since null is not a
        // FundingErrorDialogFragment.
        assertTrue(screen.childFragmentManager.findFragmentByTag("funding_error_dialog") is FundingErrorDialogFragment)
        assertEquals(BigDecimal("250.00"), balance())
    }
}
