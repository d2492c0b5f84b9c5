/*
 * A dropdown field that shows the current choice, or the list title when nothing is chosen.
 * Tapping it opens a bottom sheet listing the items of an ItemListAdapter. Picking an item stores
 * it, shows its text and calls the selection listener. A DataSetObserver on the adapter re-syncs
 * the selection after each data change, falling back to the first item when a previously matched
 * choice disappears. Inside the sheet, CdiDropdownAdapter wraps the same ItemListAdapter for a
 * RecyclerView and rebinds whenever its data changes.
 */
package com.zalrolin.android.components.CdiDropdown

import app.list.ItemListAdapter
import app.list.ItemViewHolder
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.database.DataSetObserver
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerOnlyBinding
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.CdiBottomSheetDialogFragment
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.findActivity
import com.zalrolin.android.utilities.lazyFindView
import com.zalrolin.android.utilities.resolveAttributeData
import com.zalrolin.android.utilities.softInputMode

class CdiDropdownView(
    context: Context,
    attrSet: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrSet, defStyleAttr) {

    companion object {}

    private val selectedTextView by lazyFindView<TextView>(R.id.selected_text)
    private val caretImageView by lazyFindView<ImageView>(R.id.caret_image_view)
    /**
     * Registered only on the current listAdapter; setAdapter moves it from the old adapter to the
     * new one.
     */
    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() {
            syncSelectionWithAdapter()
        }
    }
    private var itemSelectedListener: ((item: Any?, text: String?) -> Unit)? = null
    /**
     * True when the chosen item was not in the adapter's list at the moment it was set, which
     * includes the case of no adapter. syncSelectionWithAdapter then leaves such a choice alone
     * instead of falling back to the first item.
     */
    private var selectionUnmatched = false

    var listTitle: String = String.empty()
        set(value) {
            field = value
            // The title acts as placeholder text only while there is no selection.
            if (selectedItem == null) selectedTextView.text = value
        }
    var selectedItem: Any? = null
        private set(item) {
            field = item
            // Items are matched by equality. With no adapter, find yields null, so the flag
            // becomes true.
            selectionUnmatched = listAdapter?.listItems?.find { it == item } == null
        }
    var listAdapter: ItemListAdapter? = null
        private set
    var showCaret: Boolean
        get() = caretImageView.isVisible
        set(show) {
            caretImageView.isVisible = show
        }

    init {
        // The attribute setters below write to the child views, so the layout is inflated first.
        inflate(context, R.layout.cdi_dropdown, this)

        context.obtainStyledAttributes(attrSet, R.styleable.CdiDropdownView).apply {
            listTitle = getString(R.styleable.CdiDropdownView_listTitle) ?: String.empty()
            showCaret = getBoolean(R.styleable.CdiDropdownView_showCaret, true)
            getColorStateList(R.styleable.CdiDropdownView_selectedTextTint)?.let {
                selectedTextView.setTextColor(it)
            }
            // The fallback is the theme's text color, resolved from its attribute.
            getColor(
                R.styleable.CdiDropdownView_caretTint,
                context.resolveAttributeData(R.attr.tw_text_color)
            ).let { caretImageView.imageTintList = ColorStateList.valueOf(it) }
            // The TypedArray must be recycled after its values are read.
            recycle()
        }
    }

    constructor(context: Context, attrSet: AttributeSet) :
        this(context, attrSet, R.attr.tsTextInputLayoutStyle)

    /**
     * Goes through the selectedItem setter, so selectionUnmatched is recomputed against the
     * current list.
     */
    private fun onBottomSheetItemClicked(item: Any, text: String) {
        selectedItem = item
        selectedTextView.text = text
        itemSelectedListener?.invoke(item, text)
    }

    /**
     * Returns null when nothing is selected, even though the text view then shows the title.
     */
    fun getSelectedText(): String? = if (selectedItem != null) selectedTextView.text.toString() else null

    override fun onFinishInflate() {
        super.onFinishInflate()
        selectedTextView.text = listTitle
        // A tap anywhere on the view opens the sheet.
        setOnClickListener { launchDropdownBottomSheet() }
    }

    fun selectItem(item: Any, text: String? = null) {
        // Stores the list's own equal instance when one exists. The shown text is the explicit
        // text if given, then the adapter's text, then toString. For example, selectItem(x) with
        // no adapter shows x.toString() and marks the choice unmatched. The listener is not
        // called.
        val matchedItem = listAdapter?.listItems?.firstOrNull { it == item } ?: item
        selectedItem = matchedItem
        selectedTextView.text = text ?: listAdapter?.getItemText(matchedItem) ?: item.toString()
    }

    fun setAdapter(adapter: ItemListAdapter) {
        // Detaching first stops the old adapter's changes from re-syncing this view.
        listAdapter?.removeDataSetObserver(dataObserver)
        adapter.registerDataSetObserver(dataObserver)
        listAdapter = adapter
        // Runs at once. A matched choice that is missing from the new adapter falls back to its
        // first item.
        syncSelectionWithAdapter()
    }

    override fun setEnabled(enabled: Boolean) {
        selectedTextView.isEnabled = enabled
        // Out of 255, an alpha of 96 dims the background while disabled.
        background.alpha = if (enabled) 255 else 96
        super.setEnabled(enabled)
    }

    fun setOnItemSelectedListener(handler: ((item: Any?, text: String?) -> Unit)?) {
        itemSelectedListener = handler
    }

    fun setSelectedPosition(position: Int?) {
        // A null position means the first item.
        val i = position ?: 0
        val item = listAdapter?.getItemAtPosition(i)
        // Acts only on a real change. If the item at the position equals the current choice, or is
        // null, nothing happens and the listener is not called. For example, with "A" chosen,
        // position 1 holding "B" selects B, shows its text and invokes the listener with B.
        if (item != selectedItem && item != null) {
            selectedItem = item
            selectedTextView.text = selectedItem?.let { listAdapter?.getItemText(it) } ?: listTitle
            itemSelectedListener?.invoke(selectedItem, getSelectedText())
        }
    }

    private fun launchDropdownBottomSheet() {
        listAdapter?.let {
            val fragmentManager = context.findActivity()?.supportFragmentManager
            // Nothing opens without an activity fragment manager or when the adapter has no items.
            if (fragmentManager != null && it.getItemCount() > 0) {
                CdiDropdownBottomSheet.newInstance(
                    listTitle, it, ::onBottomSheetItemClicked
                ).show(fragmentManager, CdiDropdownBottomSheet.tag)
            }
        }
    }

    // Falls back to the first item when the current selection is no longer in the adapter
    private fun syncSelectionWithAdapter() {
        if (null == selectedItem) return
        val item = listAdapter?.listItems?.firstOrNull { it == selectedItem }
        // For example, if "A" was chosen from the list and the list becomes ["B", "C"], this
        // selects "B" and notifies the listener. A choice made with an item outside the list is
        // kept.
        if (item == null && selectionUnmatched.not()) {
            setSelectedPosition(0)
        }
    }

    /**
     * Only the title travels in the arguments. The adapter and click listener are plain fields
     * that newInstance fills, so a recreated instance would not have them.
     */
    class CdiDropdownBottomSheet : CdiBottomSheetDialogFragment<RecyclerOnlyBinding>(
        mainContentLayout = R.layout.recycler_only,
    ) {
        companion object {
            private val TAG = CdiDropdownBottomSheet::class.java.simpleName
            val tag: String
                get() = TAG

            fun newInstance(
                title: String,
                dropdownAdapter: ItemListAdapter,
                clickListener: ((item: Any, text: String) -> Unit)?
            ) = CdiDropdownBottomSheet().apply {
                arguments = bundleOf("TITLE" to title)
                setDropdownAdapter(dropdownAdapter)
                setClickListener(clickListener)
            }
        }

        private val title by lazy { arguments?.getString("TITLE") }
        private var dropdownAdapter: ItemListAdapter? = null
        private var clickListener: ((item: Any, text: String) -> Unit)? = null
        private var savedSoftInputMode: Int? = null

        override fun bindContentView(view: View) = RecyclerOnlyBinding.bind(view)

        fun setDropdownAdapter(adapter: ItemListAdapter) {
            dropdownAdapter = adapter
        }

        fun setClickListener(newClickListener: ((item: Any, text: String) -> Unit)?) {
            clickListener = newClickListener
        }

        override fun onDestroy() {
            (views.recyclerView.adapter as? CdiDropdownAdapter)?.unregisterObserver()
            views.recyclerView.adapter = null
            super.onDestroy()
            // Restores the soft input mode only if onViewCreated recorded one.
            savedSoftInputMode?.let { mode ->
                context?.findActivity()?.softInputMode = mode
            }
        }

        override fun onDismiss(dialog: DialogInterface) {
            // Clearing the adapter lets RecyclerView call onDetachedFromRecyclerView, which
            // unregisters the wrapper's observer.
            views.recyclerView.adapter = null
            super.onDismiss(dialog)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // A restored sheet has lost its adapter and listener, so it closes itself.
            if (savedInstanceState != null) dismiss()

            title?.let(::setToolbarTitle)
            // The toolbar is hidden when the title is null or blank.
            if (title == null || title?.isBlank() == true) setToolbarVisible(false)

            context?.findActivity()?.let { activity ->
                savedSoftInputMode = activity.softInputMode
                // The current mode is recorded so onDestroy can put it back. While the sheet is
                // open, the keyboard does not resize or pan the window.
                activity.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            }

            views.recyclerView.apply {
                dropdownAdapter?.let { listAdapter ->
                    adapter = CdiDropdownAdapter(listAdapter) { item, text ->
                        clickListener?.invoke(item, text)
                        // Forwards the choice, then closes the sheet.
                        dismiss()
                    }
                }
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            }
        }
    }

    /**
     * Delegates item count, view types and holder creation to the ItemListAdapter, and observes it
     * so the list redraws on change.
     */
    class CdiDropdownAdapter(
        private val cdiDropdownListAdapter: ItemListAdapter,
        private val itemClickListener: ((item: Any, text: String) -> Unit)?
    ) : RecyclerView.Adapter<ItemViewHolder>() {

        private val dataObserver = object : DataSetObserver() {
            override fun onChanged() {
                // Every change triggers a full rebind.
                notifyDataSetChanged()
            }
        }

        init {
            cdiDropdownListAdapter.registerDataSetObserver(dataObserver)
        }

        fun getItemText(item: Any): String {
            return cdiDropdownListAdapter.getItemText(item)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // A position past the list's end yields a null item. Text binding is skipped, but
            // onBindItemHolder still receives the null.
            val item = cdiDropdownListAdapter.listItems.getOrNull(position)
            item?.let {
                val text = getItemText(it)
                holder.bindView(text, it)
            }
            cdiDropdownListAdapter.onBindItemHolder(holder, item)
            // The listener is set again on every bind, since holders are reused.
            holder.setOnClickListener(itemClickListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // The view type doubles as the layout resource to inflate, so getItemViewType of the
            // ItemListAdapter must return a layout id.
            val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
            return cdiDropdownListAdapter.onCreateItemHolder(view, viewType)
        }

        fun unregisterObserver() {
            cdiDropdownListAdapter.removeDataSetObserver(dataObserver)
        }

        override fun getItemCount(): Int = cdiDropdownListAdapter.getItemCount()
        override fun getItemViewType(position: Int): Int =
            cdiDropdownListAdapter.getItemViewType(position)

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            cdiDropdownListAdapter.removeDataSetObserver(dataObserver)
        }
    }
}
