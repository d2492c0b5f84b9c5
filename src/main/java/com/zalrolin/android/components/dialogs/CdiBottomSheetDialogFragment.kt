package com.zalrolin.android.components.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.zalrolin.android.databinding.DialogCdiBottomSheetBinding

/**
 * Binds to the shared bottom sheet container; subclasses provide only the content layout and its
 * binding.
 */
open class CdiBottomSheetDialogFragment<C : ViewBinding>(@LayoutRes mainContentLayout: Int)
	: ViewBoundBottomSheetDialogFragment<DialogCdiBottomSheetBinding, C>(mainContentLayout) {
	override fun <T> getCloseButton(binding: T): ImageView {
		// The unchecked cast holds because the base class only passes its Container, which is
		// DialogCdiBottomSheetBinding here.
		val sheet = binding as DialogCdiBottomSheetBinding
		return sheet.bottomsheetClose
	}

	override fun <T> getContentView(binding: T): ViewStub {
		val sheet = binding as DialogCdiBottomSheetBinding
		return sheet.bottomsheetContentLayout
	}

	override fun <T> getToolbar(binding: T): Toolbar {
		val sheet = binding as DialogCdiBottomSheetBinding
		return sheet.bottomsheetToolbar
	}

	override fun inflate(inflater: LayoutInflater, container: ViewGroup?): DialogCdiBottomSheetBinding {
		// attachToParent is false because the fragment returns the root and the framework attaches
		// it.
		val sheet = DialogCdiBottomSheetBinding.inflate(inflater, container, false)
		return sheet
	}
}
