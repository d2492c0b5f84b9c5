/*
 * Shows funding errors in a full-screen bottom sheet built by one of two factory methods. Each
 * factory packs its strings into the arguments Bundle through getBundleInfo and stores click
 * handlers in plain fields. onCreate copies the Bundle back into fields, and onViewCreated pushes
 * them into the error view. Optional strings left null never reach the Bundle, which hides the
 * secondary message and the button. The invalid-account variant opens a contact flow, while the
 * service-unavailable variant navigates to the add-account action.
 */
package com.zalrolin.android.features.funding.fundingErrorDialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.FullScreenBottomSheetDialogFragment
import com.zalrolin.android.components.dialogs.ViewBoundBottomSheetDialogFragment
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.utilities.launchContact
import com.zalrolin.android.utilities.empty
import app.ui.binding.ErrorViewBinding

class FundingErrorDialogFragment :
    FullScreenBottomSheetDialogFragment<ErrorViewBinding>(R.layout.error_view) {

    /**
     * Both lateinit strings are filled only in onCreate from ARG_TITLE and ARG_MESSAGE. Those keys
     * must be present, because onViewCreated reads both fields unconditionally.
     */
    private lateinit var title: String
    private lateinit var message: String
    private var errorHeading: String? = null
    private var errorViewTitle: String? = null
    private var extraMessage: String? = null
    private var button: String? = null
    private var buttonClickListener: ((View) -> Unit)? = null
    /**
     * Overrides the base class close hook. setOnActionListener writes it directly, and the
     * service-unavailable factory sets it through setOnCloseListener.
     */
    override var onCloseCallback: (() -> Unit)? = null

    companion object {

        /**
         * Formats title and message with the method's display name. It uses the default contact
         * method's action text as the button label.
         */
        fun createInvalidAccountDialog(
            context: Context,
            fundingMethod: FundingMethod
        ): FundingErrorDialogFragment {
            val fragment = FundingErrorDialogFragment()
            val title = context.getString(
                R.string.l_funding_account_not_setup_dialog_title,
                context.getString(fundingMethod.displayName)
            )
            val heading = context.getString(R.string.l_funding_account_not_setup_dialog_heading)
            val message = context.getString(
                R.string.l_funding_account_not_setup_dialog_message,
                context.getString(fundingMethod.displayName)
            )
            fragment.arguments = fragment.getBundleInfo(
                title = title,
                errorHeading = heading,
                message = message,
                extraMessage = context.getString(R.string.l_funding_error_message),
                button = context.getString(ContactMethod.default.defaultActionText)
            )
            // The handler is held in a field until onViewCreated attaches it to the error view. It
            // uses the caller's Context, not the fragment's.
            fragment.setOnButtonClickListener {
                context.launchContact(origin = ContactOrigin.Funding)
            }
            return fragment
        }

        fun createServiceUnavailableDialog(
            context: Context,
            fundingMethod: FundingMethod,
            message: String,
            extraMessage: String?
        ): FundingErrorDialogFragment {
            // The resolved display name serves as the toolbar title, the heading and the base of
            // the view title.
            val fundMethod = context.getString(fundingMethod.displayName)

            val fragment = FundingErrorDialogFragment()

            val button = context.getString(R.string.l_funding_try_another_method)
            fragment.arguments = fragment.getBundleInfo(
                title = fundMethod,
                errorHeading = fundMethod,
                message = message,
                extraMessage = extraMessage,
                errorViewTitle = "$fundMethod Unavailable",
                button = button
            )
            // The close and button handlers both navigate to action_fund_addAccount.
            // findNavController is evaluated only when a handler fires, not while the fragment is
            // being built.
            fragment.setOnCloseListener {
                fragment.findNavController().navigate(R.id.action_fund_addAccount, null)
            }
            fragment.setOnButtonClickListener {
                fragment.findNavController().navigate(R.id.action_fund_addAccount, null)
            }
            return fragment
        }
    }

    override val toolbarStyle = ViewBoundBottomSheetDialogFragment.Companion.TOOLBAR_STYLE.DARK

    /**
     * Required strings are always written. Optional ones are written only when non-null, so
     * onCreate leaves their fields null and onViewCreated hides the matching parts.
     */
    private fun getBundleInfo(
        title: String,
        errorHeading: String,
        message: String,
        extraMessage: String? = null,
        errorViewTitle: String? = null,
        button: String? = null
    ): Bundle {
        return Bundle().apply {
            putString("ARG_TITLE", title)
            putString("ARG_ERROR_HEADING", errorHeading)
            putString("ARG_MESSAGE", message)
            extraMessage?.let { putString("ARG_EXTRA_MESSAGE", it) }
            errorViewTitle?.let { putString("ARG_ERROR_VIEW_TITLE", it) }
            button?.let { putString("ARG_BUTTON", it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field is assigned only if its key is present, so a missing optional key keeps the
        // field at null.
        arguments?.let { args ->
            args.getString("ARG_TITLE")?.let { title = it }
            args.getString("ARG_MESSAGE")?.let { message = it }
            args.getString("ARG_EXTRA_MESSAGE")?.let { extraMessage = it }
            args.getString("ARG_ERROR_VIEW_TITLE")?.let { errorViewTitle = it }
            args.getString("ARG_ERROR_HEADING")?.let { errorHeading = it }
            args.getString("ARG_BUTTON")?.let { button = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(title)
        views.errorView.apply {
            mainMessage = message
            // Inside apply, title resolves to the error view's own title. It is replaced only when
            // an errorViewTitle was supplied.
            errorViewTitle?.let { title = it }
            // Visibility follows null-ness, and the text falls back to an empty string. For
            // example, a null button hides the button and sets its text to empty.
            secondaryMessageIsVisible = extraMessage != null
            secondaryMessage = extraMessage ?: String.empty()
            buttonIsVisible = button != null
            buttonText = button ?: String.empty()
            // The listener may be null when no factory set one.
            setButtonClickListener(buttonClickListener)
        }
    }

    fun setOnActionListener(block: (() -> Unit)?) {
        onCloseCallback = block
    }

    fun setOnButtonClickListener(listener: ((View) -> Unit)?) {
        buttonClickListener = listener
    }

    override fun bindContentView(view: View): ErrorViewBinding {
        return ErrorViewBinding.bind(view)
    }
}
