/*
 * Lists values of any type in a Compose bottom sheet and hands the tapped value back to the
 * caller, then closes the sheet. create copies every setting into plain fields rather than
 * arguments. ScreenContent passes those fields to DropdownBottomSheet inside AffiliateTheme.
 * Because nothing survives recreation, onViewCreated closes a sheet that is rebuilt from saved
 * state.
 */
package com.zalrolin.android.components.dialogs

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.DropdownBottomSheet
import ui.theme.affiliate.AffiliateTheme
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

class DropDownListBottomSheet : ComposeBottomSheetDialogFragment() {
    /**
     * With these defaults, a sheet built without create shows an empty list and does nothing when
     * a value is picked.
     */
    private var itemList: List<Any> = listOf()
    private var onItemClicked: (Any) -> Unit = {}
    /**
     * By default each item is shown through its toString.
     */
    private var formatter: (Any) -> String = { "$it" }
    private var selectedValue: Any? = null
    /**
     * By default any input is reported as a validation error.
     */
    private var validator: InputState.() -> InputValidation = { InputValidation.ValidationError() }
    private var showOther = false
    private var otherKeyboardOptions = KeyboardOptions.Default

    companion object {
        private val TAG = DropDownListBottomSheet::class.java.simpleName

        /**
         * Use this instead of the constructor, since the list and callbacks travel only through
         * fields and are lost when the fragment is recreated.
         */
        fun create(
            itemList: List<Any>,
            onItemClicked: (Any) -> Unit,
            formatter: (Any) -> String,
            initialValue: Any?,
            validator: InputState.() -> InputValidation,
            showOther: Boolean,
            otherKeyboardOptions: KeyboardOptions
        ): DropDownListBottomSheet {
            val dropDownList = DropDownListBottomSheet()
            dropDownList.itemList = itemList
            dropDownList.formatter = formatter
            dropDownList.selectedValue = initialValue
            dropDownList.onItemClicked = onItemClicked
            dropDownList.validator = validator
            dropDownList.showOther = showOther
            dropDownList.otherKeyboardOptions = otherKeyboardOptions

            return dropDownList
        }

        fun getTagName(): String = TAG
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            DropdownBottomSheet(
                modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                label = stringResource(id = R.string.header_dropdown_bottom_sheet).uppercase(),
                options = itemList,
                itemContent = formatter,
                selected = selectedValue,
                contentThing = validator,
                onDismiss = this::dismiss,
                onSelect = {
                    onItemClicked(it)
                    dismiss()
                },
                enabled = showOther,
                keyboardType = otherKeyboardOptions
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            // The sheet's fields are not kept in the saved state, so a recreated sheet is closed.
            dismiss()
        }
    }
}
