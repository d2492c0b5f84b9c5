package com.zalrolin.android.data.models.funding

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.utilities.formatCurrency
import java.math.BigDecimal

interface FundingOption2 {
    val order: Int
    fun getName(): String?
    @StringRes fun getDisplayNameRes(): Int = displayName
    fun getAmount(): BigDecimal?
    fun getActionLabel(): String?
    @StringRes fun getDescription(): Int?
    val fundingMethod: FundingMethods
    @StringRes fun getLabelRes(): Int?
    @DrawableRes fun getIconRes(): Int
    fun isEnabled(): Boolean
    /**
     * Options are hidden unless an implementation overrides this.
     */
    fun isVisible(): Boolean = false
    fun isSelectable(): Boolean
    fun isEligible(): Boolean
    @StringRes fun getHelpRes(): Int? = null
    fun isAvailable(): Boolean
    @get:StringRes val displayName: Int
    @StringRes fun getSubtitleRes(): Int?
    fun needsPlaidAuthentication(isReplacingAccount: Boolean = false): Boolean = false
    fun buildNavigation(url: String, code: String): NavDirections? = null
    fun isDeposit(): Boolean
    fun isLinked(): Boolean = false
    /**
     * The when has no else branch, so adding a FundingActions value stops this compiling until a
     * branch is added.
     */
    fun formatActionMessage(context: Context, action: FundingActions, amount: BigDecimal): String = when(action) {
        FundingActions.DEPOSIT -> context.getString(R.string.push_notification_deposit_summary, amount.formatCurrency())
        FundingActions.WITHDRAW -> context.getString(R.string.push_notification_withdraw_summary, amount.formatCurrency())
    }

    fun requiresAccountReplacement(isReplacingAccount: Boolean): Boolean
    val summary: String
        get() = fundingMethod.action.displayName
    fun getCode(): String
    fun isValid(): Boolean = false
    fun prepareFormData(formData: MutableMap<String, String>)

    /**
     * By default the form data is passed through unchanged, and null stays null.
     */
    fun getTransactionData(formData: Map<String, String>?, isNewOrReplace: Boolean = false): Map<String, String>? = formData
    fun setReplacingAccount(value: Boolean)
    /**
     * Default is a no-op; override in implementations that need to react to field changes.
     */
    fun onFormFieldChanged(formData: Map<String, String>, keyChanged: String?) { /* no-op by default */ }
    fun getRank(): Int
    @StringRes fun getErrorRes(): Int?
}
