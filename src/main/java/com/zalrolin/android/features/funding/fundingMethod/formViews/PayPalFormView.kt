/*
 * Shows a saved PayPal account, or a generic title when there is none. setFormData picks the title
 * according to whether the method name is blank and shows the name only when it is not. The form
 * sends no data, always reports itself valid and ignores the update listener, so the host gets no
 * callbacks from it.
 */
package com.zalrolin.android.features.funding.fundingMethod.formViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalrolin.android.R
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodForm
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFormUpdateListener

class PayPalFormView @JvmOverloads constructor(context: Context, attrSet: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrSet, defStyleAttr), FundingMethodForm {

    override var hasTextInputs: Boolean = false
    override var showReplaceForm: Boolean = false

    val accountFieldValue: String
        get() = ""

    init {
        inflate(context, R.layout.layout_account_with_image_form, this)
    }

    override fun validateForm() {

    }

    override val formData: Map<String, String>
        get() {
            return mapOf()
        }

    override fun setFormData(data: FundingMethod) {
        // A null name is treated the same as a blank one.
        val name = data.name ?: ""
        val isAvailable = name.isNotBlank()

        // Both text views are looked up in the layout inflated in init each time data is set.
        findViewById<TextView>(R.id.accountDisplayTitle).text =
                if (isAvailable) resources.getString(R.string.payment_preferences_payment_method_saved_account_display_title) else resources.getString(R.string.payment_preferences_payment_method_display_title)

        findViewById<TextView>(R.id.accountDisplayBody).apply {
            text = name
            visibility = if (isAvailable) View.VISIBLE else View.GONE
        }
    }

    override fun isFormValid(): Boolean {
        return true
    }

    override fun setFormUpdateListener(listener: FundingMethodFormUpdateListener) {
    }
}
