package com.zalrolin.android.utilities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout

fun RadioGroup.checkedRadioButton(): RadioButton? {
    return this.let { group ->
        val checkedButtonId = group.checkedRadioButtonId
        // RadioGroup reports View.NO_ID when nothing is checked, so no child lookup happens in
        // that case.
        if (checkedButtonId != View.NO_ID) {
            // Only direct children are searched, and a checked child that is not a RadioButton
            // yields null.
            children.firstOrNull { it.id == group.checkedRadioButtonId } as? RadioButton
        } else {
            null
        }
    }
}

fun View.showKeyboard(imFlags: Int = 0) {
    // The nullable cast means that when no input method service is available, nothing happens
    // instead of a crash.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, imFlags)
}

/** The tabs of this layout, in order. */
val TabLayout.tabs: List<TabLayout.Tab>
    get() = (0 until tabCount).mapNotNull { getTabAt(it) }

/** The selected tab, or null when none is. */
val TabLayout.selectedTab: TabLayout.Tab?
    get() = getTabAt(selectedTabPosition)

/** Draws this text bold, or back in the regular weight. */
fun android.widget.TextView.setBold(bold: Boolean) {
    setTypeface(null, if (bold) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
}
