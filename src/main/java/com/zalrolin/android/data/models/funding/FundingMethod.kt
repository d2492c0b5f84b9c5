/*
 * Sets out what a funding option gives the funding screens: labels, icon, flags for visibility and
 * selection, its form, the transaction data it sends and the message for a finished action. Most
 * members have defaults that report the option as hidden, unselected, ineligible, unavailable and
 * invalid, so an implementation must override those flags to appear at all. Implementations
 * receive the form's data through prepareFormData and onFormFieldChanged, and whether an account
 * is being replaced through setReplacingAccount, and getTransactionData turns the form data into
 * what is sent.
 */
package com.zalrolin.android.data.models.funding

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.utilities.formatCurrency
import java.math.BigDecimal

interface FundingMethod {
    /** Sorts the method in its list and names its kind beside the fee; the display name unless a method says otherwise. */
    @get:StringRes val order: Int get() = displayName
    val name: String?
    @get:StringRes val displayNameRes: Int get() = displayName
    val amount: BigDecimal?
    val actionLabel: String? get() = fundingMethod.fundingAction.displayName
    @get:StringRes val description: Int?
    val fundingMethod: FundingMethods
    @get:StringRes val labelRes: Int? get() = null
    @get:DrawableRes val iconRes: Int? get() = null
    @get:StringRes val sectionHeader: Int
    val isEnabled: Boolean
    /**
     * Options are hidden unless an implementation overrides this.
     */
    val isVisible: Boolean get() = false
    val isSelectable: Boolean get() = false
    fun isSelected(): Boolean = false
    val isEligible: Boolean get() = false
    @get:StringRes val helpRes: Int? get() = null
    val isAvailable: Boolean get() = false
    @get:StringRes val displayName: Int
    /** The layout of the method's form, inflated in the form's stub; none by default. */
    @get:LayoutRes val subtitleRes: Int? get() = null
    fun needsPlaidAuthentication(isReplacingAccount: Boolean = false): Boolean = false
    /**
     * Returns no destination unless overridden, so callers must handle null.
     */
    fun buildNavigation(url: String, code: String): NavDirections? = null
    /** Whether a deposit goes through the method's own page first (PayPal, PayNearMe); card and bank deposits do not. */
    val isDeposit: Boolean get() = false
    val isLinked: Boolean get() = false
    /**
     * The when has no else branch, so adding a FundingActions value stops this compiling until a
     * branch is added.
     */
    fun formatActionMessage(context: Context, action: FundingActions, amount: BigDecimal): String = when(action) {
        FundingActions.DEPOSIT -> context.getString(R.string.push_notification_deposit_summary, amount.formatCurrency())
        FundingActions.WITHDRAW -> context.getString(R.string.push_notification_withdraw_summary, amount.formatCurrency())
    }

    fun requiresAccountReplacement(isReplacingAccount: Boolean = false): Boolean
    /**
     * Has the same default text as actionLabel; overriding one without the other makes them
     * differ.
     */
    val summary: String
        get() = fundingMethod.fundingAction.displayName
    val code: String?
    val isValid: Boolean get() = false
    /**
     * Abstract, like setReplacingAccount and requiresAccountReplacement, so every implementation
     * must provide it.
     */
    fun prepareFormData(formData: Map<String, String>)

    /**
     * By default the form data is passed through unchanged, and null stays null.
     */
    fun getTransactionData(formData: Map<String, String>?, isNewOrReplace: Boolean = false): Map<String, String>? = formData
    fun setReplacingAccount(value: Boolean)
    /**
     * Default is a no-op; override in implementations that need to react to field changes.
     */
    fun onFormFieldChanged(formData: Map<String, String>, keyChanged: String?) { /* no-op by default */ }
    /** The caption under the method's name; its action label unless a method says otherwise. */
    @get:StringRes val rank: Int get() = labelRes ?: displayName
    @get:StringRes val errorRes: Int?
}
