package com.zalrolin.android.utilities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children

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
