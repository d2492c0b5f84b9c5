/*
 * Renders a full-width panel on the theme's onBackground color with up to two sections,
 * runnerOtbComments first and runnerComments second, each a bold 12 sp uppercase heading above its
 * comments. CommentsSpan folds a list into one annotated string by calling appendDecorated once
 * per comment. The only difference between the two sections' text is the emphasized flag, true for
 * the first and false for the second.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolin.android.R
import com.zalrolin.android.utilities.EMPTY
import java.util.Locale
import theme.AppColors
import theme.labelColor

@Composable
fun RunnerComments(
    runnerOtbComments: List<String> = emptyList(),
    runnerComments: List<String> = emptyList()
) {
    Column(
        modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.onBackground)
    ) {
        // Each section appears only when its list is non-empty; if both lists are empty the outer
        // column has no children.
        when {
            runnerOtbComments.isNotEmpty() -> {
                Column(
                    modifier = Modifier
                        .padding(10.dp)
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.race_future_card_comments_runner_otb
                        ).uppercase(Locale.ROOT),
                        color = MaterialTheme.colors.labelColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // emphasized = true makes every decorator span in this section use
                    // AppColors.emphasizedColor.
                    CommentsSpan(
                        comments = runnerOtbComments,
                        emphasized = true
                    )
                }
            }
        }

        when {
            runnerComments.isNotEmpty() -> {
                Column(
                    modifier = Modifier
                        .padding(10.dp)
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.race_future_card_comments_runner_comments
                        ).uppercase(Locale.ROOT),
                        color = MaterialTheme.colors.labelColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // Not emphasized, so decorator spans get Color.Unspecified and fall back to
                    // the Text's own color.
                    CommentsSpan(
                        comments = runnerComments,
                        emphasized = false
                    )
                }
            }
        }
    }
}

/**
 * Builds one 12 sp Text holding all comments in list order, rather than one Text per comment.
 */
@Composable
private fun CommentsSpan(
    comments: List<String>,
    emphasized: Boolean = false
) {
    Text(
        text = buildAnnotatedString {
            // Each comment gets a trailing space so entries run together as one paragraph; for
            // example ["Led", "Faded"] yields "Led Faded ".
            comments.forEach { comment ->
                appendDecorated(
                    comment = "$comment ",
                    decoratorColor = when {
                        // Color.Unspecified in a SpanStyle sets no color, so the span inherits the
                        // surrounding text color.
                        emphasized -> AppColors.emphasizedColor
                        else -> Color.Unspecified
                    }
                )
            }
        },
        fontSize = 12.sp
    )
}

// Appends the decorator in the given color, then the comment without extra styling.
private fun AnnotatedString.Builder.appendDecorated(
    comment: String,
    decoratorColor: Color = Color.Unspecified,
    decorator: String = String.EMPTY
) {
    // withStyle pushes the style, runs the block, then pops it, so the color covers only the
    // decorator text.
    withStyle(SpanStyle(color = decoratorColor)) {
        append(decorator)
    }

    // Appended after the style is popped, so the comment carries no span styling.
    append(comment)
}
