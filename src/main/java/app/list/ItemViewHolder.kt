/*
 * Binds a text label and its data item to a row view and passes both to a click listener.
 */
package app.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder(
    view: View,
    private val textViewId: Int
) : RecyclerView.ViewHolder(view) {

    private lateinit var item: Any

    /**
     * An id of zero means the row view itself must be a TextView; otherwise the cast fails.
     */
    private val textView: TextView = if (textViewId != 0) {
        itemView.findViewById(textViewId)
    } else {
        itemView as TextView
    }

    fun bindView(text: String, data: Any) {
        item = data
        textView.text = text
    }

    open fun setOnClickListener(listener: ((state: Any, text: String) -> Unit)?) {
        // The item is read at click time, so the listener receives whatever bindView stored last.
        itemView.setOnClickListener {
            // Falls back to the displayed text when no item was bound
            if (!::item.isInitialized) {
                item = textView.text.toString()
            }
            listener?.invoke(item, textView.text.toString())
        }
    }
}
