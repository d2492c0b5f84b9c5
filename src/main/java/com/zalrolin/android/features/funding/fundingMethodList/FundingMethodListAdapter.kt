/*
 * Feeds a RecyclerView a list that mixes header rows and funding method rows, which are both
 * FundingMethodListItem subtypes. Each item's layout value serves as its view type, and
 * onCreateViewHolder inflates that value as the row layout. onBindViewHolder then hands the row to
 * the holder's bindFundingMethod or bindHeader, and the diff callback lets a submitted list update
 * only the rows that changed.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class FundingMethodListAdapter(private val fundingMethodSelectedListener: FundingMethodSelectedListener) :
    ListAdapter<FundingMethodListItem, FundingMethodListHolder>(
        FundingMethodListAdapter.Companion.FundingMethodListDiffUtil()
    ) {

    companion object {
        class FundingMethodListDiffUtil : DiffUtil.ItemCallback<FundingMethodListItem>() {
            override fun areItemsTheSame(
                oldItem: FundingMethodListItem,
                newItem: FundingMethodListItem
            ): Boolean {
                // Items match by funding method displayName and headers match by equal values,
                // while a header never matches an item, so a row that changes kind is removed and
                // inserted again.
                return if (oldItem is FundingMethodListItem.Item && newItem is FundingMethodListItem.Item) {
                    oldItem.fundingMethod.displayName == newItem.fundingMethod.displayName
                } else if (oldItem is FundingMethodListItem.Header && newItem is FundingMethodListItem.Header) {
                    oldItem.header == newItem.header
                } else {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItem: FundingMethodListItem,
                newItem: FundingMethodListItem
            ): Boolean {
                // Contents are compared field by field: displayName, subtitleRes, isEnabled,
                // description, iconRes and isSelected(). A change elsewhere in fundingMethod does
                // not cause a rebind.
                return if (oldItem is FundingMethodListItem.Item && newItem is FundingMethodListItem.Item) {
                    oldItem.fundingMethod.displayName == newItem.fundingMethod.displayName &&
                            oldItem.fundingMethod.subtitleRes == newItem.fundingMethod.subtitleRes &&
                            oldItem.fundingMethod.isEnabled == newItem.fundingMethod.isEnabled &&
                            oldItem.fundingMethod.description == newItem.fundingMethod.description &&
                            oldItem.fundingMethod.iconRes == newItem.fundingMethod.iconRes &&
                            oldItem.fundingMethod.isSelected() == newItem.fundingMethod.isSelected()
                } else if (oldItem is FundingMethodListItem.Header && newItem is FundingMethodListItem.Header) {
                    oldItem.header == newItem.header
                } else {
                    false
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the layout value lets onCreateViewHolder inflate it directly, so each distinct
        // layout gets its own recycled view pool.
        return getItem(position).layout
    }

    override fun onBindViewHolder(holder: FundingMethodListHolder, position: Int) {
        when (val item = getItem(position)) {
            is FundingMethodListItem.Item -> holder.bindFundingMethod(item.fundingMethod)
            is FundingMethodListItem.Header -> holder.bindHeader(item.header)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundingMethodListHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself, and parent is still
        // passed so the row's layout params are resolved.
        val itemView = layoutInflater.inflate(viewType, parent, false)
        return FundingMethodListHolder(itemView, fundingMethodSelectedListener)
    }
}
