/*
 * Shows a text message in the base alert dialog. Factory methods put the text, title, button
 * labels and an optional pass-back string into the arguments. When a non-blank pass-back string is
 * stored, buildResultIntent returns it in an intent on both OK and cancel, and callers read it
 * back with getPassbackExtra.
 */
package com.zalrolin.android.components.dialogs

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.utilities.defaultString

class MessageDialogFragment : BaseDialogFragment() {

	companion object Factory {
		fun getPassbackExtra(intent: Intent): String? {
			return intent.getStringExtra("passback_extra")
		}

		fun newInstance(text: String, title: String?): MessageDialogFragment {
			return newInstanceWithButtons(text, title, null)
		}

		fun newInstanceWithButtons(text: String, title: String? = null, @StringRes okButton: Int? = null, @StringRes cancelButton: Int? = null): MessageDialogFragment {
			return MessageDialogFragment().apply {
				// With no okButton, createBundle(title) uses its default OK label and the
				// cancelButton argument is ignored.
				arguments = if (okButton == null) {
					createBundle(title)
				}
				else {
					createBundle(title, okButton, cancelButton)
				}.apply {
					putString("text", text)
				}
			}
		}

		fun newInstanceWithCancelText(text: String, title: String?, @StringRes okButton: Int?, cancelButton: String, passBackContent: String?): MessageDialogFragment {
			return MessageDialogFragment().apply {
				// Without okButton the cancel text is ignored, but the message text and pass-back
				// extra are still added.
				arguments = if (okButton == null) {
					createBundle(title)
				}
				else {
					createBundleWithCancelText(title, okButton, cancelButton)
				}.apply {
					putString("text", text)
					if (passBackContent != null && passBackContent.isNotBlank()) {
						putString("passback_extra", passBackContent)
					}
				}
			}
		}
	}

	override fun createView(inflater: LayoutInflater): View {
		// Inflated with a null parent because the builder's setView attaches the view to the
		// dialog.
		val view = inflater.inflate(R.layout.dialog_base_layout, null)
		val message = view.findViewById<TextView>(R.id.message)
		message.text = arguments?.getString("text") ?: String.defaultString()
		return view
	}

	override fun buildResultIntent(resultCode: Int): Intent? {
		val passback = arguments?.getString("passback_extra")
		if (passback != null && passback.isNotBlank()) {
			return Intent().apply {
				putExtra("passback_extra", passback)
			}
		}

		return null
	}
}
