/*
 * Shows a terms text rendered from HTML with tappable links, plus an optional title line below the
 * toolbar. Both strings come from the fragment arguments set in newInstance.
 */
package com.zalrolin.android.components

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.LinearTwoTextBinding
import com.zalrolin.android.R
import com.zalrolin.android.utilities.StringUtils

class TermsFragment : BaseInjectFragment<LinearTwoTextBinding>(
    layoutResId = R.layout.linear_two_text_scrollable
) {
    // region Declarations
    companion object {
        private val TAG = TermsFragment::class.java.simpleName
        val tag: String
            get() = TAG

        fun newInstance(terms: String, title: String) = TermsFragment().apply {
            // Stored in arguments so the values survive the fragment being recreated.
            arguments = bundleOf("TERMS" to terms, "TITLE" to title)
        }
    }
    // endregion

    private val terms by lazy { arguments?.getString("TERMS") }
    private val title by lazy { arguments?.getString("TITLE") }

    override fun bindContentView(view: View) = LinearTwoTextBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.terms_conditions))
        with(views) {
            // The title line is hidden when the title is null or blank.
            secondText.let { textView ->
                title?.takeIf { it.isNotBlank() }
                    ?.let { textView.text = it }
                    ?: run { textView.isVisible = false }
            }
            firstText.let { textView ->
                textView.text = terms?.let(StringUtils::fromHtml)
                // Without LinkMovementMethod, links in the parsed text would not respond to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

}
