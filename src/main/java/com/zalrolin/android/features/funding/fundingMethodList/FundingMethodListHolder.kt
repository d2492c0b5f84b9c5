/*
 * Binds one row of the funding method list, either a funding method row or a section header. For a
 * method row, bindFundingMethod wires the click listeners and sets visibility and text. The row
 * shows either an account name, shown in the last4 or email field, or a description. The choice
 * depends on whether the method has a name and on its isVisible flag. Clicks go to the shared
 * FundingMethodSelectedListener. Each view lookup is nullable, so a layout that lacks a view just
 * skips that part.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.models.funding.AccountFunding
import com.zalrolin.android.data.models.funding.CheckFunding
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.utilities.empty
import java.math.BigDecimal

class FundingMethodListHolder(itemView: View, private val fundingMethodSelectedListener: FundingMethodSelectedListener) :
    RecyclerView.ViewHolder(itemView) {
    private val description: TextView? = itemView.findViewById(R.id.fundingDescription)
    private val logo: ImageView? = itemView.findViewById(R.id.fundingImage)
    private val noFees: TextView? = itemView.findViewById(R.id.noFees)
    private val last4: TextView? = itemView.findViewById(R.id.last4)
    private val last4dots: TextView? = itemView.findViewById(R.id.last4dots)
    private val replace: TextView? = itemView.findViewById(R.id.replace)
    private val email: TextView? = itemView.findViewById(R.id.email)
    private val caption: TextView? = itemView.findViewById(R.id.fundingCaption)
    private val accountContainer: View? = itemView.findViewById(R.id.accountContainer)
    private val headerTextView: TextView? = itemView.findViewById(R.id.textView)

    /**
     * With a name, isVisible picks the field. For example, name "1234" with isVisible false shows
     * accountContainer, last4 and last4dots, hides email, and puts "1234" in last4. With isVisible
     * true, only email shows the name.
     */
    private fun handleExistingInfo(fundingMethod: FundingMethod) {
        val hasInfo = !fundingMethod.name.isNullOrEmpty()
        val hasNumber = fundingMethod.isVisible

        accountContainer?.visibility = if (hasInfo && !hasNumber) View.VISIBLE else View.GONE
        last4?.visibility = if (hasInfo && !hasNumber) View.VISIBLE else View.GONE
        email?.visibility = if (hasInfo && hasNumber) View.VISIBLE else View.GONE
        last4dots?.visibility = if (hasInfo && !hasNumber) View.VISIBLE else View.GONE
        // Replace appears only for a named deposit method that is selectable and not available.
        replace?.visibility = if (hasInfo && !fundingMethod.isAvailable &&
            fundingMethod.fundingMethod.fundingAction == FundingActions.DEPOSIT && fundingMethod.isSelectable
        ) View.VISIBLE else View.GONE
        // The description shows only when there is no name and a description exists.
        description?.visibility = if (!hasInfo && fundingMethod.description != null) View.VISIBLE else View.GONE

        if (hasNumber) {
            email?.setText(fundingMethod.name ?: String.empty())
        } else {
            last4?.setText(fundingMethod.name ?: String.empty())
        }
    }

    private fun handleNoFeesMethod(fundingMethod: FundingMethod) {
        // Uses INVISIBLE rather than GONE, so the badge space stays reserved on rows that are not
        // AccountFunding.
        noFees?.visibility = if (fundingMethod is AccountFunding) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun setReplaceListener(fundingMethod: FundingMethod) {
        replace?.setOnClickListener {
            // isAvailable is checked again at click time, not only when the listener is set.
            if (!fundingMethod.isAvailable) {
                fundingMethodSelectedListener.onReplace(fundingMethod)
            }
        }
    }

    private fun setSelectedListener(fundingMethod: FundingMethod) {
        itemView.setOnClickListener {
            fundingMethodSelectedListener.onSelected(fundingMethod)
        }
    }

    /**
     * Recycled holders are bound again, so every visibility and listener is reset here on each
     * bind.
     */
    fun bindFundingMethod(fundingMethod: FundingMethod) {
        setSelectedListener(fundingMethod)
        handleNoFeesMethod(fundingMethod)
        handleExistingInfo(fundingMethod)
        setReplaceListener(fundingMethod)

        val context = itemView.context

        caption?.let {
            // AccountFunding and the default case both format sectionHeader with the amount and
            // the rank text. A null amount becomes 0. CheckFunding shows only the rank.
            it.text = when (fundingMethod) {
                is AccountFunding -> context.getString(fundingMethod.sectionHeader, fundingMethod.amount ?: BigDecimal.ZERO, context.getString(fundingMethod.rank))
                is CheckFunding -> context.getString(fundingMethod.rank)
                else -> context.getString(fundingMethod.sectionHeader, fundingMethod.amount ?: BigDecimal.ZERO, context.getString(fundingMethod.rank))
            }
        }

        // The text is left unchanged when the description is null. The visibility set above
        // already hides the view in that case.
        fundingMethod.description?.let { s -> description?.setText(s) }

        logo?.let {
            // A null iconRes falls back to resource id 0.
            it.setImageResource(fundingMethod.iconRes ?: 0)
            it.setContentDescription(fundingMethod.summary)
        }
    }

    fun bindHeader(header: FundingMethodHeader) {
        headerTextView?.setText(itemView.resources.getString(header.headerText))
    }
}
