/*
 * Shows a bottom sheet that reports a wager's outcome. create puts the message and optional error
 * into the fragment arguments, onCreate reads them back, and onViewCreated uses them to pick the
 * colors and button visibility. With an error, the sheet uses error colors and shows the second
 * button; it also shows the first button, labelled by the error's action, when a listener is set.
 * On success it uses surface colors and shows the third button only when there is a listener and
 * the account history toggle is on. setOnActionButtonListener must be called before the view is
 * created, because visibility is decided there.
 */
package com.zalrolin.android.features.races.program.race

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.CdiBottomSheetDialogFragment
import com.zalrolin.android.components.dialogs.ViewBoundBottomSheetDialogFragment
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.resolveAttributeData
import app.ui.binding.ButtonsTextBinding

class WagerResultBottomSheet: CdiBottomSheetDialogFragment<ButtonsTextBinding>(R.layout.buttons_text) {

    companion object {
        fun create(
            message: String,
            error: WagerErrors? = null,
            autoDismiss: Boolean = false,
            dismissTime: Long = 0
        ) = WagerResultBottomSheet().apply {
            // The error is stored by its enum name, since a Bundle cannot hold the enum directly.
            arguments = bundleOf(
                "message" to message,
                "error" to error?.name
            ).apply {
                // Merges the base class's auto-dismiss arguments into the same Bundle as message
                // and error.
                putAll(ViewBoundBottomSheetDialogFragment.Companion.createArguments(autoDismiss, dismissTime))
            }
        }
    }

    private lateinit var message: String
    private var wagerError: WagerErrors? = null
    /**
     * Held only in a field, not in arguments, so it is null again after the fragment is recreated.
     */
    private var actionListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    fun getColor(themeAttr: Int): Int {
        return requireContext().resolveAttributeData(themeAttr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireArguments().apply {
            message = getString("message", String.empty())
            // Turns the name stored by create back into the enum.
            wagerError = WagerErrors.fromString(getString("error"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarVisible(false)

        // A sheet restored from saved state is dismissed at once, because its listeners were not
        // restored.
        if(savedInstanceState != null) {
            dismissAllowingStateLoss()
        }

        // An error selects colorError with colorOnError; null selects colorSurface with
        // colorOnSurface.
        val (backgroundColor, textColor) = wagerError?.let {
            // Error Colors
            getColor(R.attr.colorError) to getColor(R.attr.colorOnError)
        } ?: run {
            // Success colors
            getColor(R.attr.colorSurface) to getColor(R.attr.colorOnSurface)
        }

        with(view) {
            setBackgroundColor(backgroundColor)
        }

        with(views.tvMessage) {
            setTextColor(textColor)
            text = message
        }

        with(views.btnFirst) {
            // Needs both an error and a listener, since the button does nothing useful without the
            // listener.
            visibility = if(wagerError != null && actionListener != null) View.VISIBLE else View.GONE
            wagerError?.also { error ->
                setText(getString(error.action))
                setOnClickListener {
                    actionListener?.also { action -> action() }
                    dismiss()
                }
            }
        }

        with(views.btnSecond) {
            visibility = if(wagerError != null) View.VISIBLE else View.GONE
            setOnClickListener {
                dismissListener?.also { action -> action() }
                dismiss()
            }
        }

        with(views.btnThird) {
            // The success action appears only when there is no error, a listener is set and the
            // feature toggle is enabled.
            visibility = if(wagerError == null && actionListener != null && FeatureToggles.ACCOUNT_HISTORY.enabled) View.VISIBLE else View.GONE
            setOnClickListener {
                actionListener?.also { action -> action() }
                dismiss()
            }
        }
    }

    fun setOnActionButtonListener(block: () -> Unit) {
        actionListener = block
    }

    override fun bindContentView(view: View): ButtonsTextBinding {
        return ButtonsTextBinding.bind(view)
    }
}
