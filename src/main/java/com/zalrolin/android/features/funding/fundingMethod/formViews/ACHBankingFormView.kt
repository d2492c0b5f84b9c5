/*
 * Shows a bank account entry form with routing and account number fields and a checking or savings
 * choice, and reports each edit to a registered listener along with the whole current form map.
 * Text changes and checking-toggle changes call onInputUpdated with the field key, while focus
 * changes only run local validation that shows or clears an inline error. Edits are reported only
 * after setFormUpdateListener has run. isFormValid applies the same rules as the focus validators,
 * also requires an account type to be chosen, and treats a hidden form as valid.
 */
package com.zalrolin.android.features.funding.fundingMethod.formViews

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalrolin.android.R
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodForm
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFormUpdateListener
import com.zalrolin.android.utilities.addAfterTextChangedCallback
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.lazyFindView

/**
 * The ACH Banking Account form, including types of accounts and their respective Routing and Account fields.
 *
 */

class ACHBankingFormView(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrSet, defStyleAttr), FundingMethodForm {

    override var showReplaceForm: Boolean = true
    override var hasTextInputs: Boolean = true

    private var formUpdateListener: FundingMethodFormUpdateListener? = null

    private val routingNumberLayout: TextInputLayout by lazyFindView(R.id.routingNumberLayout)
    private val routingNumber: TextInputEditText by lazyFindView(R.id.routingNumber)

    private val accountNumberLayout: TextInputLayout by lazyFindView(R.id.accountNumberLayout)
    private val accountNumber: TextInputEditText by lazyFindView(R.id.accountNumber)

    private val checkingToggle: RadioButton by lazyFindView(R.id.checkingAccount)
    private val savingsToggle: RadioButton by lazyFindView(R.id.savingsAccount)

    constructor(context: Context, attrSet: AttributeSet?) : this(context, attrSet, 0)

    /**
     * Inflation comes first, before any of the id-bound views are used in this block.
     */
    init {
        // Inflate layout to this ConstraintLayout
        View.inflate(context, R.layout.form_ach_banking, this)

        // The 9 and 17 passed to the helper texts match the length filters set on the two fields
        // below.
        routingNumberLayout.setHelperText(context.getString(R.string.errorMessage_RoutingNumberHelper, 9))
        accountNumberLayout.setHelperText(context.getString(R.string.errorMessage_AccountNumberHelper, 17))

        // Only the checking toggle has a listener, and formData derives accountType from that
        // toggle alone.
        checkingToggle.setOnCheckedChangeListener { _, _ ->
            formUpdateListener?.onInputUpdated("accountType", formData, true)
        }

        // LengthFilter(9) caps typed or pasted input at nine characters, so the routing check can
        // only fail on shorter or non-digit text.
        routingNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        routingNumber.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("routingNumber", formData, true)
        }
        routingNumber.setOnFocusChangeListener { _, hasFocus ->
            validateRoutingNumber(hasFocus, routingNumber.text.toString())
        }

        accountNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(17))
        accountNumber.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("accountNumber", formData, true)
        }
        accountNumber.setOnFocusChangeListener { _, hasFocus ->
            validateAccountNumber(hasFocus, accountNumber.text.toString())
        }

    }

    override fun setFormUpdateListener(listener: FundingMethodFormUpdateListener) {
        formUpdateListener = listener
    }

    // Returns if the account number is valid or not
    private fun isValidAccountNumber(s: String): Boolean {
        // Requires digits only and at least four characters: "0123" passes, while "12a4" and "123"
        // fail.
        return TextUtils.isDigitsOnly(s) && s.length >= 4
    }

    // Returns if the routing number is valid or not
    private fun isValidRoutingNumber(s: String): Boolean {
        return TextUtils.isDigitsOnly(s) && s.length == 9
    }

    // Validates when focus changes on the Account Number field
    private fun validateAccountNumber(hasFocus: Boolean, text: String) {
        // An error shows only when the field loses focus with invalid text, and focusing the field
        // again clears it. For example, "123" fails on blur and shows the FieldTooShort message;
        // refocusing sets isErrorEnabled to false.
        val isValid = !(!hasFocus && !isValidAccountNumber(text))
        accountNumberLayout.isErrorEnabled = !isValid
        if (!isValid) {
            accountNumberLayout.error =
                context.getString(R.string.errorMessage_FieldTooShort, 4)
        }
    }

    // Validates when focus changes on the Routing Number field
    private fun validateRoutingNumber(hasFocus: Boolean, text: String) {
        // Works the same way as the account check but requires exactly nine digits, so "12345678"
        // fails on blur.
        val isValid = !(!hasFocus && !isValidRoutingNumber(text))
        routingNumberLayout.isErrorEnabled = !isValid
        if (!isValid) {
            routingNumberLayout.error =
                context.getString(R.string.errorMessage_InvalidRoutingNumber, 9)
        }
    }

    override fun setFormData(fundingOption: FundingMethod) {
        super.setFormData(fundingOption)
    }

    override val formData: Map<String, String> get() {
        // When neither toggle is checked this still reports "savings", while isFormValid rejects
        // that state.
        val accountType: String = if (checkingToggle.isChecked) "checking" else "savings"

        return mapOf("routingNumber" to (routingNumber.text?.toString() ?: String.empty()), "accountNumber" to (accountNumber.text?.toString() ?: String.empty()), "accountType" to accountType)
    }

    override fun isFormValid(): Boolean {
        // A form that is not visible returns true without any of its fields being checked.
        if (visibility != VISIBLE) {
            return true
        }

        val routingNumber = routingNumber.text.toString()
        val accountNumber = accountNumber.text.toString()

        return isValidRoutingNumber(routingNumber) && isValidAccountNumber(accountNumber) && (checkingToggle.isChecked || savingsToggle.isChecked)
    }

    /**
     * Passing false as hasFocus makes each invalid field show its error whatever its real focus
     * is. The account type is not checked here.
     */
    override fun validateForm() {
        // Validate all fields
        validateRoutingNumber(false, routingNumber.text.toString())
        validateAccountNumber(false, accountNumber.text.toString())
    }

    fun getAccountFieldValue(): String {
        return accountNumber.text?.toString() ?: String.empty()
    }
}
