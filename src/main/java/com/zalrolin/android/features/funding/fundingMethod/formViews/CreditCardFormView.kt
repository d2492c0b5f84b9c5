/*
 * Implements a credit card funding form as a ConstraintLayout that shows either a single CVV field
 * for a saved card or, when showReplaceForm is set, a full new-card form with an optional billing
 * address. The init block inflates the layout and attaches filters, text-change callbacks and
 * focus listeners. Each text change rebuilds formData and reports it to the registered
 * FundingMethodFormUpdateListener, while losing focus runs a per-field check that sets or clears
 * that field's error. showReplaceForm and the billing radio group drive updateFormView, whose
 * visibility choices decide which map formData returns. cardType comes first from setFormData, is
 * then replaced by detection from the typed number, and feeds both the CVV and card number checks.
 */
package com.zalrolin.android.features.funding.fundingMethod.formViews

import android.content.Context
import android.graphics.PorterDuff
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.data.converters.DateConverter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.CardTypes
import com.zalrolin.android.data.models.funding.CreditCardFunding
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.features.funding.fundingMethod.CvvBottomSheetDialogFragment
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodForm
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFormUpdateListener
import com.zalrolin.android.utilities.addAfterTextChangedCallback
import com.zalrolin.android.utilities.applyMask
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.quoted
import com.zalrolin.android.utilities.textOrNull
import drawables.DrawableResourcesCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import filters.ExpireDateInputFilter
import filters.UpperCaseStateFilter

/**
 * The constructor hands this to inflate and to listener lambdas in init before construction
 * finishes, which is what this suppression covers.
 */
@Suppress("LeakingThis")
class CreditCardFormView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrSet, defStyleAttr), FundingMethodForm {
    /**
     * Its visibility, set only in updateFormView, is what formData uses to choose between the
     * new-card map and the saved-card map.
     */
    private val newCardGroup by lazyFindView<Group>(R.id.formGroupNewCard)
    private val billingGroup by lazyFindView<Group>(R.id.formApprovedBillingViewGroup)

    private val newCardNumber by lazyFindView<TextInputEditText>(R.id.editFundingCardNumberText)
    private val newCardExpireDateLayout by lazyFindView<TextInputLayout>(R.id.fundingCardExpirationDateLayout)
    private val newCardExpireDate by lazyFindView<TextInputEditText>(R.id.editFundingCardDateText)
    private val newCardCvvLayout by lazyFindView<TextInputLayout>(R.id.fundingCardCvvLayout)
    private val newCardCvv by lazyFindView<TextInputEditText>(R.id.editFundingCardCvvText)
    private val billingAddressToggle by lazyFindView<RadioGroup>(R.id.formApprovedUseAddressGroup)
    private val billingSameYes by lazyFindView<RadioButton>(R.id.formApprovedUseAddressYes)

    private val newCardNumberLayout by lazyFindView<TextInputLayout>(R.id.fundingCardNumberLayout)
    private val existingCardCvvLayout by lazyFindView<TextInputLayout>(R.id.existingCardCvvLayout)
    private val existingCardCvv by lazyFindView<TextInputEditText>(R.id.existingEditFundingCardCvvText)
    private val billingAddressLayout by lazyFindView<TextInputLayout>(R.id.formApprovedBillingAddressLayout)
    private val billingAddress by lazyFindView<TextInputEditText>(R.id.formApprovedBillingAddressText)
    private val billingCityLayout by lazyFindView<TextInputLayout>(R.id.formApprovedBillingCityLayout)
    private val billingCity by lazyFindView<TextInputEditText>(R.id.formApprovedBillingCityText)
    private val billingStateLayout by lazyFindView<TextInputLayout>(R.id.formApprovedBillingStateLayout)
    private val billingState by lazyFindView<TextInputEditText>(R.id.formApprovedBillingStateText)
    private val billingZipLayout by lazyFindView<TextInputLayout>(R.id.formApprovedBillingZipLayout)
    private val billingZip by lazyFindView<TextInputEditText>(R.id.formApprovedBillingZipText)

    private var formUpdateListener: FundingMethodFormUpdateListener? = null

    /**
     * Used by every CVV and card-number check; it is null until setFormData runs or the typed
     * number matches a known type.
     */
    private var cardType: CardTypes? = null
    override val formData: Map<String, String>
        get() = if (newCardGroup.visibility == View.VISIBLE) newCardFormData else tokenFormData
    /**
     * The setter re-runs updateFormView so the visible fields, formData and isFormValid all switch
     * together; assigning the same value still refreshes the views.
     */
    override var showReplaceForm: Boolean = false
        set(value) {
            field = value
            updateFormView()
        }
    /**
     * Always true here and never changed by this class.
     */
    override var hasTextInputs: Boolean = true

    /**
     * Returns the raw typed card number, or an empty string when the field has no text.
     */
    val accountFieldValue: String
        get() = newCardNumber.text?.toString() ?: String.empty()

    /**
     * Every value falls back to an empty string, so the map always holds the four card keys. For
     * example, an expiry of "07/27" gives ccMonth "07" and ccYear "27", while a partial "0" gives
     * "0" for both.
     */
    private val newCardFormData: Map<String, String>
        get() {
            val map = mutableMapOf(
                "cardNumber" to (newCardNumber.text.textOrNull() ?: String.empty()),
                "ccMonth" to (newCardExpireDate.text.textOrNull()?.take(2) ?: String.empty()),
                "ccYear" to (newCardExpireDate.text.textOrNull()?.takeLast(2) ?: String.empty()),
                "cvv2" to (newCardCvv.text.textOrNull() ?: String.empty())
            )
            // The address keys are added only when a different billing address is chosen;
            // otherwise the map carries just billAddressDiff set to "false".
            if (billingSameYes.isChecked) {
                map["billAddressDiff"] = "false"
            } else {
                map["billAddressDiff"] = "true"
                map["address"] = billingAddress.text.textOrNull() ?: String.empty()
                map["city"] = billingCity.text.textOrNull() ?: String.empty()
                // billing state is all caps so uppercase the result
                map["state"] = (billingState.text.textOrNull() ?: String.empty()).uppercase()
                map["zipCode"] = billingZip.text.textOrNull() ?: String.empty()
            }


            return map
        }

    /**
     * For a saved card, only the CVV is sent, under the key "cvv" rather than the new card's
     * "cvv2".
     */
    private val tokenFormData: Map<String, String>
        get() {
            return mapOf(
                "cvv" to (existingCardCvv.text.textOrNull() ?: String.empty()),
            )
        }


    init {
        // Must run first, so the layout's views exist before any lazily found view below is first
        // used.
        inflate(context, R.layout.funding_credit_card_form, this)

        // Caps input at 19 characters, the same number given to the placeholder helper text when
        // no card type is detected.
        newCardNumber.filters = arrayOf(
            InputFilter.LengthFilter(19)
        )
        newCardNumber.addAfterTextChangedCallback { text ->
            onNewCardNumberTextChanged(text)
        }

        // Validation runs on both focus gain and loss; on gain it only clears the error, because
        // the validators treat focus as valid.
        newCardNumber.setOnFocusChangeListener { _, hasFocus ->
            validateCardNumber(hasFocus, newCardNumber.text.toString())
        }

        // The mask and the 5-character limit keep the text in MM/YY form, which the ccMonth/ccYear
        // split and isValidExpireDate depend on.
        newCardExpireDate.applyMask("##/##")
        newCardExpireDate.filters = arrayOf(InputFilter.LengthFilter(5), ExpireDateInputFilter())
        newCardExpireDate.addAfterTextChangedCallback {
            // The listener gets the whole current formData each time; the key only names which
            // input changed.
            formUpdateListener?.onInputUpdated("ccYear", formData, returnExpireDate = true)
        }
        newCardExpireDate.setOnFocusChangeListener { _, hasFocus ->
            validateExpireDate(hasFocus, newCardExpireDate.text.toString())
        }

        // Both CVV fields open the same help dialog from their end icon.
        existingCardCvvLayout.setEndIconOnClickListener {
            showCvvDialog()
        }
        newCardCvvLayout.setEndIconOnClickListener {
            showCvvDialog()
        }
        // The limit of 4 allows for both 3- and 4-digit CVVs; whether the length fits the card is
        // decided by CreditCardFunding.isValidCvv.
        newCardCvv.filters = arrayOf(InputFilter.LengthFilter(4))
        newCardCvv.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("cvv2", formData, returnExpireDate = true)
        }
        newCardCvv.setOnFocusChangeListener { _, hasFocus ->
            validateCvv(hasFocus, newCardCvv.text.toString(), newCardCvvLayout)
        }

        existingCardCvv.filters = arrayOf(InputFilter.LengthFilter(4))
        existingCardCvv.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("cvv", formData, returnExpireDate = true)
        }
        existingCardCvv.setOnFocusChangeListener { _, hasFocus ->
            validateCvv(hasFocus, existingCardCvv.text.toString(), existingCardCvvLayout)
        }

        // Set before the checked-change listener is attached, so choosing the default does not
        // notify the listener or hide views early.
        billingSameYes.isChecked = true

        // Reports the new billAddressDiff value, then toggles the billing group's visibility
        // through updateFormView.
        billingAddressToggle.setOnCheckedChangeListener { _, _ ->
            formUpdateListener?.onInputUpdated("billAddressDiff", formData, returnExpireDate = true)
            updateFormView()
        }

        // The billing address, city, state and zip callbacks all report their change under the
        // "cvv2" key, with the full formData.
        billingAddress.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("cvv2", formData, returnExpireDate = true)
        }
        billingAddress.setOnFocusChangeListener { _, hasFocus ->
            validateAddress(hasFocus, billingAddress.text.toString())
        }

        billingCity.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("cvv2", formData, returnExpireDate = true)
        }
        billingCity.setOnFocusChangeListener { _, hasFocus ->
            validateCity(hasFocus, billingCity.text.toString())
        }

        // Input is forced to upper case and capped at two characters, matching the two-character
        // length that isValidState requires.
        billingState.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(2),
            UpperCaseStateFilter()
        )

        billingState.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("cvv2", formData, returnExpireDate = true)
        }
        billingState.setOnFocusChangeListener { _, hasFocus ->
            validateState(hasFocus, billingState.text.toString())
        }

        billingZip.filters = arrayOf(
            InputFilter.LengthFilter(5)
        )
        billingZip.addAfterTextChangedCallback {
            formUpdateListener?.onInputUpdated("cvv2", formData, returnExpireDate = true)
        }
        billingZip.setOnFocusChangeListener { _, hasFocus ->
            validateZip(hasFocus, billingZip.text.toString())
        }

        // Applies the starting state: the new-card group and billing group are hidden and the
        // saved-card CVV field is shown, since showReplaceForm starts false and "same address" is
        // checked.
        updateFormView()
    }

    override fun validateForm() {}

    /**
     * Until this is called, the safe calls drop every change report and dialog request.
     */
    override fun setFormUpdateListener(listener: FundingMethodFormUpdateListener) {
        this.formUpdateListener = listener
    }

    override fun setFormData(data: FundingMethod) {
        // The unchecked cast throws ClassCastException if any other FundingMethod is passed.
        // cardType stays null until this is called, and new-card number detection later overwrites
        // it.
        this.cardType = (data as CreditCardFunding).cardType
    }

    /**
     * Uses showReplaceForm directly, which matches formData's choice because updateFormView ties
     * the new-card group's visibility to the same flag.
     */
    override fun isFormValid(): Boolean {
        return if(showReplaceForm) isNewCardFormValid() else isExistingCardFormValid()
    }

    /**
     * Public, so callers can refresh the layout; it only sets visibility and leaves field contents
     * and errors untouched.
     */
    fun updateFormView() {
        newCardGroup.visibility = if (showReplaceForm) View.VISIBLE else View.GONE
        billingGroup.visibility = if (billingSameYes.isChecked) View.GONE else View.VISIBLE
        existingCardCvvLayout.visibility = if (!showReplaceForm) View.VISIBLE else View.GONE
    }

    private fun isExistingCardFormValid(): Boolean {
        // The CVV rule depends on cardType, so a saved card's CVV is judged by the type given in
        // setFormData.
        return CreditCardFunding.isValidCvv(existingCardCvv.text.toString(), cardType)
    }

    /**
     * All checks are combined, so one bad field makes the whole form invalid; only the first part
     * of the card number result is used here.
     */
    private fun isNewCardFormValid(): Boolean {
        val isCardValid = isValidCardNumber(newCardNumber.text.toString(), cardType)
        val isExpireValid = isValidExpireDate(newCardExpireDate.text.toString())

        return isExpireValid && CreditCardFunding.isValidCvv(newCardCvv.text.toString(), cardType) &&
                isCardValid.first && isValidBillingAddress()
    }

    /**
     * The result pairs validity with a message, which validateCardNumber shows as the field error.
     */
    private fun isValidCardNumber(text: String, cardType: CardTypes?): Pair<Boolean, String?> {
        return CreditCardFunding.validateLength(text, cardType, context)
    }

    private fun isValidExpireDate(text: String): Boolean {
        // Rejects text whose first two characters are not a number before parsing, such as "/1".
        val month = text.take(2).toIntOrNull() ?: return false
        val inputDate = try {
            // The parsed date is the first day of the given month, for example "07/27" becomes 1
            // July of that two-digit year.
            SimpleDateFormat("MM/yy", Locale.US).parse(text)
        } catch (ex: ParseException) {
            return false
        }

        // The expiry date is compared with the current date as returned by
        // DateConverter.normalize.
        val calendarDate = DateConverter.normalize(Date())

        // The month range check is kept alongside the parse because SimpleDateFormat is lenient by
        // default and would accept "13/25" by rolling it into January of the next year.
        return month in 1..12 && inputDate >= calendarDate
    }

    private fun isValidAddress(text: String): Boolean {
        return text.isNotBlank()
    }

    /**
     * && binds tighter than ||, so this reads as "same address chosen" or all four billing fields
     * valid; with "same address" checked, the billing fields are not checked at all.
     */
    private fun isValidBillingAddress(): Boolean {
        return billingAddressToggle.checkedRadioButtonId == R.id.formApprovedUseAddressYes ||
                isValidAddress(billingAddress.text.toString())
                && isValidCity(billingCity.text.toString())
                && isValidState(billingState.text.toString())
                && isValidZip(billingZip.text.toString())
    }

    private fun isValidCity(text: String): Boolean {
        return text.isNotBlank()
    }

    private fun isValidState(text: String): Boolean {
        // The length check alone already rejects empty text; isNotBlank also rejects two spaces.
        return text.isNotBlank() && text.length == 2
    }

    private fun isValidZip(text: String): Boolean {
        // TextUtils.isDigitsOnly returns true for an empty string, so the length check is what
        // rejects a blank zip.
        return TextUtils.isDigitsOnly(text) && text.length == 5
    }

    private fun onNewCardNumberTextChanged(text: String) {
        // Captured before detection so the new card type can be compared with the previous one.
        val lastCardType = cardType

        // Reported before cardType is updated; formData does not include cardType, so the listener
        // sees the same map either way.
        formUpdateListener?.onInputUpdated("cardNumber", formData, returnExpireDate = true)

        val detectedCardType = CreditCardFunding.detectCardType(text)
        cardType = detectedCardType
        val isDifferentCardDetected = lastCardType != cardType

        // Clearing the field removes both the helper text and the brand icon.
        if (text.isBlank()) {
            newCardNumberLayout.helperText = null
            newCardNumberLayout.endIconDrawable = null
        } else {
            if (cardType == null) {
                newCardNumberLayout.endIconDrawable = null
                newCardNumberLayout.helperText =
                    context.getString(R.string.fundingCardHelperPlaceholder, 19)
            } else {
                // cardType is a mutable property, so !! is needed even inside the null check.
                newCardNumberLayout.endIconDrawable =
                    DrawableResourcesCompat.loadDrawable(context, cardType!!.logo)
                // DST mode draws only the drawable's own pixels, so the layout's icon tint does
                // not recolour the card logo.
                newCardNumberLayout.endIconDrawable?.setTintMode(PorterDuff.Mode.DST)
                // Shows the detected type's allowed length range, for example its minLength and
                // maxLength digits.
                newCardNumberLayout.helperText =
                    context.getString(
                        R.string.fundingCardHelperExplanation,
                        cardType!!.minLength,
                        cardType!!.maxLength
                    )
                // Detected a new card so if there is text in the CVV field we'll re-validate the  CVV(s)
                if (newCardCvv.text.textOrNull()?.isNotBlank() == true && isDifferentCardDetected) {
                    // Passes the field's current focus, so a focused CVV only has its error
                    // cleared, while an unfocused one is re-checked against the new card type.
                    validateCvv(newCardCvv.hasFocus(), newCardCvv.text.toString(), newCardCvvLayout)
                }
            }
        }
    }

    /**
     * Builds the CVV help sheet with the Amex flag and the CVV label; showing it is left to the
     * listener, so without one nothing appears.
     */
    private fun showCvvDialog() {
        val bottomSheetDialogFragment = CvvBottomSheetDialogFragment.create(
            CreditCardFunding.isAmexEnabled(),
            context.getString(R.string.fundingCardCvv)
        )
        formUpdateListener?.onShowDialog(bottomSheetDialogFragment)
    }

    /**
     * The error text uses the lower-cased billing address label, quoted, inside the shared "empty
     * field" message.
     */
    private fun validateAddress(hasFocus: Boolean, text: String) {
        val isValid = hasFocus || isValidAddress(text)
        billingAddressLayout.isErrorEnabled = !isValid
        if (!isValid) {
            val billingAddress = context.getString(R.string.formApprovedBillingAddress).lowercase()
            billingAddressLayout.error =
                context.getString(R.string.fundingValidationEmptyPrimary, quoted(billingAddress))
        }
    }

    /**
     * The length rule depends on cardType, so the same number can pass or fail depending on which
     * type was last detected.
     */
    private fun validateCardNumber(hasFocus: Boolean, text: String) {
        val lengthResult = isValidCardNumber(text, cardType)
        val isValid = hasFocus || lengthResult.first

        newCardNumberLayout.isErrorEnabled = !isValid
        if (!isValid) {
            // The message comes from the second part of the validateLength result.
            newCardNumberLayout.error = lengthResult.second
        }
    }

    /**
     * City uses the same non-blank rule through isValidAddress, with the city label in the
     * message.
     */
    private fun validateCity(hasFocus: Boolean, text: String) {
        val isValid = hasFocus || isValidAddress(text)
        billingCityLayout.isErrorEnabled = !isValid
        if (!isValid) {
            val billingCity = context.getString(R.string.formApprovedBillingCity).lowercase()
            billingCityLayout.error =
                context.getString(R.string.fundingValidationEmptyPrimary, quoted(billingCity))
        }
    }

    /**
     * Shared by both CVV fields; the target layout is passed in so each field shows its own error.
     */
    private fun validateCvv(hasFocus: Boolean, text: String, cardCvvlayout: TextInputLayout) {
        val isValid = hasFocus || CreditCardFunding.isValidCvv(text, cardType)
        cardCvvlayout.isErrorEnabled = !isValid
        if (!isValid) {
            cardCvvlayout.error = context.getString(R.string.fundingValidationCvvError)
        }
    }

    /**
     * As with the other validators, a focused field is always treated as valid, so the date error
     * appears only after the field loses focus.
     */
    private fun validateExpireDate(hasFocus: Boolean, text: String) {
        val isValid = hasFocus || isValidExpireDate(text)

        newCardExpireDateLayout.isErrorEnabled = !isValid
        if (!isValid) {
            newCardExpireDateLayout.error = context.getString(R.string.fundingValidationDateError)
        }
    }

    /**
     * Fails for anything other than exactly two non-blank characters, for example "N" when the
     * field loses focus.
     */
    private fun validateState(hasFocus: Boolean, text: String) {
        val isValid = hasFocus || isValidState(text)
        billingStateLayout.isErrorEnabled = !isValid
        if (!isValid) {
            billingStateLayout.error = context.getString(R.string.fundingValidationStateError)
        }
    }

    /**
     * Fails unless there are exactly five digits, so "1234" or "12a45" show the zip error when the
     * field loses focus.
     */
    private fun validateZip(hasFocus: Boolean, text: String) {
        val isValid = hasFocus || isValidZip(text)
        billingZipLayout.isErrorEnabled = !isValid
        if (!isValid) {
            billingZipLayout.error = context.getString(R.string.fundingValidationZipError)
        }
    }

}
