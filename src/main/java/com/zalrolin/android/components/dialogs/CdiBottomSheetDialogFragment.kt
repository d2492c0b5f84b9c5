/*
 * Binds the bottom sheet base class to an ImageStubToolbarBinding container. The close button,
 * toolbar and content stub are its ivAction, toolbar and stub1 views, and the subclass picks only
 * the content binding C and its layout.
 */
package com.zalrolin.android.components.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import app.ui.binding.ImageStubToolbarBinding

open class CdiBottomSheetDialogFragment<C : ViewBinding>(@LayoutRes mainContentLayout: Int)
	: ViewBoundBottomSheetDialogFragment<ImageStubToolbarBinding, C>(mainContentLayout) {
	override fun <T> getCloseButton(binding: T): ImageView {
		// The unchecked cast holds because the base class only passes its Container, which is
		// ImageStubToolbarBinding here.
		val sheet = binding as ImageStubToolbarBinding
		return sheet.ivAction
	}

	override fun <T> getContentView(binding: T): ViewStub {
		val sheet = binding as ImageStubToolbarBinding
		return sheet.stub1
	}

	override fun <T> getToolbar(binding: T): Toolbar {
		val sheet = binding as ImageStubToolbarBinding
		return sheet.toolbar
	}

	/**
	 * attachToParent is false because the fragment framework adds the returned root view itself.
	 */
	override fun inflate(inflater: LayoutInflater, container: ViewGroup?): ImageStubToolbarBinding {
		return ImageStubToolbarBinding.inflate(inflater, container, false)
	}
}
