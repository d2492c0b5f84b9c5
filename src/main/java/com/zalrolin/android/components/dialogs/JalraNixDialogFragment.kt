/*
 * Compose dialog that shows an uppercased title, a subtitle, an optional message, an outlined
 * positive button, an optional text negative button, and an icon chosen from a style. newInstance
 * stores every value in the arguments bundle under string keys, and lazy properties read them back
 * on first access, so the keys must match in both places. Click actions come from listeners set
 * through setters. They default to doing nothing and are not kept in arguments, so after
 * recreation they must be set again.
 */
package com.zalrolin.android.components.dialogs

import android.os.Build
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.ui.components.CdiButtonStyle
import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiTextButton
import app.ui.components.outlinedCdiButtonColors
import com.zalrolin.android.R
import com.zalrolin.android.features.ComposeDialogFragment
import com.zalrolin.android.ui.theme.components.ButtonSize
import com.zalrolin.android.utilities.empty
import jalranix.CdiDetailsInfo
import jalranix.CdiInfoIcon
import ui.theme.affiliate.AffiliateTheme

class JalraNixDialogFragment : ComposeDialogFragment() {
    companion object {
        /**
         * The class's simple name, which tag returns.
         */
        private val TAG: String = JalraNixDialogFragment::class.java.simpleName

        /**
         * Example: ("Done", null, "Saved", "ok", null, Success) shows "DONE", an empty subtitle,
         * the text "Saved", an "OK" button, no negative button and the Success icon.
         */
        fun newInstance(
            title: String,
            subTitle: String?,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?,
            resultType: JalraNixDialogStyle
        ): JalraNixDialogFragment =
            JalraNixDialogFragment().apply {
                // Null subtitle or negative text is stored as null; the enum is stored as a
                // Serializable under RESULT_TYPE.
                arguments = bundleOf(
                    "TITLE" to title,
                    "SUBTITLE" to subTitle,
                    "MESSAGE" to message,
                    "RESULT_TYPE" to resultType,
                    "POS_BUTTON_TEXT" to positiveButtonText,
                    "NEG_BUTTON_TEXT" to negativeButtonText
                )
            }

        val tag: String get() = TAG
    }

    /**
     * Each lazy value is read once, on first access, and a missing title becomes an empty string,
     * which stays empty when uppercased.
     */
    private val title: String by lazy {
        arguments?.getString("TITLE") ?: String.empty()
    }

    /**
     * When null, the subtitle block draws nothing.
     */
    private val message: String? by lazy {
        arguments?.getString("MESSAGE")
    }

    private val subtitle: String by lazy {
        arguments?.getString("SUBTITLE") ?: String.empty()
    }

    private val positiveButtonText: String by lazy {
        arguments?.getString("POS_BUTTON_TEXT") ?: String.empty()
    }

    /**
     * Null here removes both the negative button and the spacer above it.
     */
    private val negativeButtonText: String? by lazy {
        arguments?.getString("NEG_BUTTON_TEXT")
    }

    private val resultType: JalraNixDialogStyle? by lazy {
        // API 33 and later use the typed getter; older versions use the untyped one and cast the
        // result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "RESULT_TYPE",
                JalraNixDialogStyle::class.java
            )
        } else {
            arguments?.getSerializable("RESULT_TYPE") as JalraNixDialogStyle
        }
    }

    /**
     * The field is not Compose state and its current value is passed as onClick, so a listener set
     * after composition reaches the button only when the content recomposes.
     */
    private var positiveListener: () -> Unit = { }
    fun setPositiveListener(listener: () -> Unit) {
        positiveListener = listener
    }

    private var negativeListener: () -> Unit = { }
    fun setNegativeListener(listener: () -> Unit) {
        negativeListener = listener
    }

    @Suppress("LongMethod")
    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            CdiDetailsInfo(
                title = title.uppercase(),
                subTitle = subtitle,
                subTitleBlock = {
                    message?.let {
                        Text(
                            text = it,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2.copy(
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                },
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .semantics { isTraversalGroup = true }
                    ) {
                        // The test tag comes from a string resource, so tests look it up by that
                        // resource.
                        CdiOutlinedButton(
                            text = positiveButtonText.uppercase(),
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .testTag(stringResource(id = R.string.details_info_button)),
                            buttonSize = CdiButtonStyle(
                                ButtonSize.NORMAL,
                                PaddingValues(horizontal = 50.dp, vertical = 15.dp)
                            ),
                            onClick = positiveListener,
                            colors = ButtonDefaults.outlinedCdiButtonColors(LocalContentColor.current)
                        )
                        // The 16dp spacer is drawn only together with the negative button.
                        negativeButtonText?.let {
                            Spacer(Modifier.height(16.dp))
                            CdiTextButton(
                                text = it.uppercase(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .testTag(stringResource(id = R.string.details_info_close_button)),
                                onClick = negativeListener
                            )
                        }
                    }
                },
                icon = when (resultType) {
                    // Success and CheckSuccess both show the Success icon.
                    JalraNixDialogStyle.Success -> CdiInfoIcon.Success
                    // CheckSuccess has no icon of its own and reuses Success.
                    JalraNixDialogStyle.CheckSuccess -> CdiInfoIcon.Success
                    JalraNixDialogStyle.Error -> CdiInfoIcon.Error
                    // A missing style falls through to no icon.
                    JalraNixDialogStyle.Prompt -> CdiInfoIcon.Prompt
                    else -> CdiInfoIcon.None
                },
                MutableTransitionState(true)
            )
        }
    }
}
