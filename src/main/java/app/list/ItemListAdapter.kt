/*
 * Keeps a replaceable item list and notifies registered DataSetObservers whenever setItems swaps
 * it. Subclasses create and bind ItemViewHolders and supply each item's text. Every position
 * reports the item layout as its view type unless getItemViewType is overridden.
 */
package app.list

import android.database.DataSetObservable
import android.database.DataSetObserver
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An Adapter for RecyclerViews
 */

abstract class ItemListAdapter(
    items: List<Any>,
    private val itemLayout: Int,
    private val textViewId: Int
) {
    var listItems: List<Any> = items
        private set

    /**
     * Returns null instead of throwing when the position is outside the list, for example position
     * 3 in a three-item list.
     */
    fun getItemAtPosition(position: Int): Any? {
        return listItems.getOrNull(position)
    }

    open fun getItemCount(): Int {
        return listItems.size
    }

    open fun getItemViewType(position: Int): Int {
        return itemLayout
    }

    private val datasetObservable = DataSetObservable()

    fun registerDataSetObserver(observer: DataSetObserver) {
        datasetObservable.registerObserver(observer)
    }

    fun removeDataSetObserver(observer: DataSetObserver) {
        datasetObservable.unregisterObserver(observer)
    }

    /**
     * The list is assigned before notifyChanged, so observers that read listItems during the
     * notification see the new items.
     */
    fun setItems(items: List<Any>) {
        listItems = items
        datasetObservable.notifyChanged()
    }

    abstract fun onCreateItemHolder(view: View, viewType: Int, recyclerView: RecyclerView? = null): ItemViewHolder
    abstract fun onBindItemHolder(holder: ItemViewHolder, item: Any?)
    abstract fun getItemText(item: Any): String
}
