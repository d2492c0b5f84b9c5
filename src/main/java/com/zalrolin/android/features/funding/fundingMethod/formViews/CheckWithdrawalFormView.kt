/*
 * Builds the check-withdrawal form. setFormData casts the funding data to CheckFunding, adds one
 * radio button per delivery method, records each method in deliveryMethodsMap and checks the
 * cheapest one. Each selection change notifies the listener and hides the signature checkbox when
 * the chosen method is free. formData reads the checked button's tag and the checkbox state, and
 * the form counts as valid once any button is checked. With no delivery methods the listener gets
 * a permanent error instead, so setFormUpdateListener must be called before setFormData for the
 * init and error callbacks to reach anyone.
 */
package com.zalrolin.android.features.funding.fundingMethod.formViews

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.models.funding.CheckFunding
import com.zalrolin.android.data.models.funding.DeliveryMethod
import com.zalrolin.android.data.models.funding.DeliveryOptions
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.features.funding.fundingMethod.FundingInfoDialog
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodForm
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFormUpdateListener
import com.zalrolin.android.utilities.checkedRadioButton
import com.zalrolin.android.utilities.dpToPx
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.launchContact
import com.zalrolin.android.utilities.resolveAttributeData
import com.zalrolin.android.utilities.StringUtils

/**
 * Form for a check withdrawal. The delivery options come from the funding data, and each one is
 * shown as a radio button whose view id is the method id.
 */
class CheckWithdrawalFormView @JvmOverloads constructor(context: Context, attrSet: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrSet, defStyleAttr), FundingMethodForm {

    /**
     * Null until setFormUpdateListener runs; every use goes through a safe call, so events fired
     * before then are dropped.
     */
    private var formUpdateListener: FundingMethodFormUpdateListener? = null

    override var hasTextInputs: Boolean = false
    override var showReplaceForm: Boolean = false

    val accountFieldValue: String
        get() = ""

    private val deliveryOptions: RadioGroup by lazyFindView(R.id.options)
    private val mailingAddress: TextView by lazyFindView(R.id.mailingAddress)

    private val signatureRequired: CheckBox by lazyFindView(R.id.signatureRequired)
    private val signatureRequiredLabel: TextView by lazyFindView(R.id.signatureRequiredLabel)
    private val signatureRequiredGroup: androidx.constraintlayout.widget.Group by lazyFindView(R.id.signatureRequiredGroup)

    private val mailToInfoIcon: ImageView by lazyFindView(R.id.icAccountInfo)

    /**
     * Maps method id to method. It is filled in setupDeliveryMethods and read by the
     * checked-change listener, and entries are only added or overwritten, never removed.
     */
    private val deliveryMethodsMap = mutableMapOf<Int, DeliveryMethod>()

    init {
        inflate(context, R.layout.layout_check_form, this)
    }

    override val formData: Map<String, String> get() {
        // The tag holds the method id, so a checked button for method 7 yields "7". When no button
        // comes back, the code is an empty string.
        val format = deliveryOptions.checkedRadioButton()?.tag?.toString() ?: ""
        return mapOf("deliverymethodcode" to format,
                "signature" to signatureRequired.isChecked.toString())
    }

    override fun isFormValid(): Boolean {
        // RadioGroup reports -1 when nothing is checked, so any checked button makes the form
        // valid.
        return deliveryOptions.checkedRadioButtonId >= 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This also fires for the check() call in setupDeliveryMethods, so the default choice
        // notifies the listener and sets the signature visibility too.
        deliveryOptions.setOnCheckedChangeListener { _, checkedId ->
            formUpdateListener?.onInputUpdated("deliverymethodcode", formData, true)

            // The map is keyed by the button id, which is the method id. An id that is not in
            // the map counts as not free, so the signature option stays visible.
            val deliveryMethod = deliveryMethodsMap[checkedId]
            val isFreeDelivery = deliveryMethod?.isFree ?: false
            signatureRequiredGroup.visibility = if (isFreeDelivery) View.GONE else View.VISIBLE
        }

        signatureRequiredLabel.setOnClickListener {
            // The label is a separate view, so tapping it toggles the checkbox by hand.
            signatureRequired.isChecked = !signatureRequired.isChecked
        }

        mailToInfoIcon.setOnClickListener {
            showMailToInfoDialog()
        }
    }

    override fun validateForm() {

    }

    override fun setFormData(data: FundingMethod) {
        // Throws ClassCastException if the data is not a CheckFunding.
        val checkFunding = data as CheckFunding

        val deliveryOptions = checkFunding.deliveryOptions

        // A null list and an empty list both take the error path. In the other branch the "init"
        // update is sent after the cheapest button is checked, so formData already carries its
        // code.
        if (!deliveryOptions.deliveryMethods.isNullOrEmpty()) {
            // Create delivery methods
            setupDeliveryMethods(deliveryOptions)

            // Trigger first tab selection
            formUpdateListener?.onInputUpdated("init", formData, false)
        } else {
            // Disable form as none deliveries available
            signatureRequiredGroup.visibility = View.GONE

            // When the default contact method has no secondary resource, the first message
            // argument is an empty string.
            formUpdateListener?.onPermanentError(context.run {
                val contactNumber = ContactMethod.default.secondaryResID?.let { getString(it) } ?: ""
                val agentNumber = getString(ContactMethod.default.contactResID)
                getString(R.string.pep_check_insufficient_delivery_methods_error, contactNumber, agentNumber)
            })
        }

        // Set user address
        mailingAddress.text = deliveryOptions.fullAddress
    }

    private fun setupDeliveryMethods(deliveryOptions: DeliveryOptions) {
        // Tracks the lowest cost seen so far. The strict less-than keeps the first-listed method
        // on ties, so costs 5, 0, 0 check the second method.
        var cheapestDelivery: DeliveryMethod? = null

        deliveryOptions.deliveryMethods.forEach { deliveryMethod ->
            deliveryMethodsMap[deliveryMethod.id] = deliveryMethod

            // Create tabs
            addDeliveryOption(deliveryMethod)

            val cheapestCost = cheapestDelivery?.cost
            if (cheapestCost == null || deliveryMethod.cost < cheapestCost) {
                cheapestDelivery = deliveryMethod
            }
        }

        // Null only for an empty list, which setFormData never passes here.
        cheapestDelivery?.let {
            this.deliveryOptions.check(it.id)
        }
    }

    private fun addDeliveryOption(deliveryMethod: DeliveryMethod) {
        // Skips methods that already have a button with the same id, so a repeated setFormData
        // adds no duplicates, but the existing button keeps its old text.
        val deliveryPreviewTab = deliveryOptions.children.firstOrNull { it.id == deliveryMethod.id }
        if (deliveryPreviewTab == null) {

            // Free methods show "FREE" in place of the formatted cost.
            val cost = if (deliveryMethod.isFree) "FREE" else deliveryMethod.cost.formatCurrency(
                    true, showNegativeValue = false)

            // Dimensions are converted from dp to whole pixels for the padding and margin calls.
            val deliveryOptionVerticalMargin = 12.dpToPx().toInt()
            val deliveryOptionSidePadding = 20.dpToPx().toInt()
            val deliveryOptionStartMargin = 12.dpToPx().toInt()

            // Styled through the app's radio button style attribute
            val party = RadioButton(context, null, 2130969705).apply {
                text = context.getString(R.string.payment_preferences_check_withdrawal_delivery_text, cost, deliveryMethod.displayName).let(StringUtils::fromHtml)
                // The id must be the method id: check(), the duplicate lookup and
                // deliveryMethodsMap all depend on it.
                id = deliveryMethod.id
                tag = deliveryMethod.id

                setPadding(deliveryOptionSidePadding, deliveryOptionVerticalMargin,
                        deliveryOptionSidePadding, deliveryOptionVerticalMargin)
            }

            val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = deliveryOptionStartMargin
            }

            // The group's own layout params carry the start margin; the padding is set on the
            // button itself.
            deliveryOptions.addView(party, layoutParams)
        }
    }

    private fun showMailToInfoDialog() {
        // contactNumber is the part of the message that becomes a link. The span covers its first
        // occurrence in the formatted text.
        val contactNumber = context.getString(ContactMethod.default.contactResID)
        val agentNumber: String? = ContactMethod.Phone.secondaryResID?.let { context.getString(it) }
        val packageName = context.getString(R.string.pep_check_mail_to_agent_address_finder, contactNumber, agentNumber)
        val title = context.getString(R.string.pep_check_withdrawal_dialog_title)

        // Tapping the linked text opens the contact flow tagged with the check-withdrawal origin,
        // and the link is drawn in the theme's primary color with an underline.
        val contactAgent = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.launchContact(origin = ContactOrigin.CheckWithdrawal)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.resolveAttributeData(R.attr.app_PrimaryColor)
                ds.isUnderlineText = true
            }
        }

        val spannable = SpannableString(packageName)
        spannable.setSpan(contactAgent, packageName.indexOf(contactNumber), packageName.indexOf(contactNumber) + contactNumber.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val dialog = FundingInfoDialog.createInstance(title, spannable)

        // The dialog is only handed to the listener; with no listener set, nothing is shown.
        formUpdateListener?.onShowDialog(dialog)
    }

    override fun setFormUpdateListener(listener: FundingMethodFormUpdateListener) {
        formUpdateListener = listener
    }
}
