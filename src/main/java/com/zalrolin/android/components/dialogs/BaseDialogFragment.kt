/*
 * Builds an AlertDialog for subclasses. The subclass supplies the body view through createView.
 * The title, the positive button's string resource and an optional negative label come from
 * arguments written by the companion's bundle helpers. Either button calls dispatchResult, which
 * sends the result code and the intent from buildResultIntent to the target fragment's
 * onActivityResult. Without a target fragment, it sends them to the hosting activity if that
 * activity implements OnDialogResultListener. The code from setRequestCode is saved in instance
 * state and restored when the dialog is recreated.
 */
package com.zalrolin.android.components.dialogs

import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.zalrolin.android.R
import com.zalrolin.android.utilities.defaultString

abstract class BaseDialogFragment : DialogFragment() {
	/**
	 * Only reported to the activity listener; with a target fragment, targetRequestCode is sent
	 * instead.
	 */
	private var requestCode: Int = 0

	interface OnDialogResultListener {
		fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?)
	}

	companion object BundleFactory {
		/**
		 * cancel_button is written only when an id is given; getCancelButtonText reads a missing
		 * key as 0 and treats it as no resource.
		 */
		@JvmStatic
		protected fun createBundle(title: String?, @StringRes okButton: Int = R.string.global_ok, @StringRes cancelButton: Int? = null): Bundle {
			return Bundle().apply {
				putString("title", title)
				putInt("ok_button", okButton)
				if (cancelButton != null) {
					putInt("cancel_button", cancelButton)
				}
			}
		}

		/**
		 * Blank cancel text is left out, so the negative label then comes from the other fallbacks
		 * in getCancelButtonText.
		 */
		@JvmStatic
		protected fun createBundleWithCancelText(title: String?, @StringRes okButton: Int, cancelButton: String): Bundle {
			return Bundle().apply {
				putString("title", title)
				putInt("ok_button", okButton)
				if (cancelButton.isNotBlank()) {
					putString("cancel_button_text", cancelButton)
				}
			}
		}
	}

	abstract fun createView(inflater: LayoutInflater): View

	/**
	 * Prefers the cancel_button resource, then cancel_button_text, then the default string. For
	 * example, arguments with no cancel_button and a cancel_button_text of "No" yield "No".
	 */
	private fun getCancelButtonText(): String? {
		val defaultCancelText = String.defaultString()
		var value: String? = defaultCancelText

		arguments?.let {
			val buttonRes = it.getInt("cancel_button")
			if (buttonRes > 0) {
				value = getString(buttonRes)
			}
		}

		// Reached when no resource id was stored, or when the resource resolved to blank text.
		if (value.isNullOrBlank()) {
			value = arguments?.getString("cancel_button_text")
			if (value != null) {
				return value
			}

			value = defaultCancelText
		}

		return value
	}

	private fun dispatchResult(resultCode: Int) {
		// If the activity does not implement OnDialogResultListener, the result goes nowhere.
		if (targetFragment == null) {
			(activity as? OnDialogResultListener)?.onDialogResult(requestCode, resultCode, buildResultIntent(resultCode))
		}
		else {
			targetFragment?.onActivityResult(targetRequestCode, resultCode, buildResultIntent(resultCode))
		}
	}

	/**
	 * The same intent builder is used for both OK and cancel, so an override attaches its data to
	 * both results.
	 */
	open fun buildResultIntent(resultCode: Int): Intent? {
		return null
	}

	fun setRequestCode(requestCode: Int) {
		this.requestCode = requestCode
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt("request_code", requestCode)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Restores the code saved in onSaveInstanceState, so a recreated dialog reports the same
		// code; getInt falls back to the current field if the key is absent.
		if (savedInstanceState != null) {
			requestCode = savedInstanceState.getInt("request_code", requestCode)
		}

		val builder = AlertDialogBuilder(requireContext())

		val buildView = createView(layoutInflater)
		builder.setView(buildView)

		val arguments = arguments
		if (arguments != null) {
			val title = arguments.getString("title")
			if (title != null) {
				builder.setTitle(title)
			}
		}

		val cancelText = getCancelButtonText()
		if (cancelText != null && cancelText.isNotBlank()) {
			builder.setNegativeButton(cancelText) { _, _ ->
				dispatchResult(Activity.RESULT_CANCELED)
			}
		}

		// requireArguments throws when the fragment has no arguments, so instances need a bundle
		// from the companion helpers.
		builder.setPositiveButton(requireArguments().getInt("ok_button")) { _, _ ->
			dispatchResult(Activity.RESULT_OK)
		}

		return builder.create()
	}
}
