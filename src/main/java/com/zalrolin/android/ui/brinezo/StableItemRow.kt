/*
 * Renders one favorite item as a padded card. StableItemRow builds the header through
 * StableItemHeader and passes StableItemActions into the header's trailing slot, handing the two
 * action callbacks through unchanged. It then stacks label/value detail rows underneath, all
 * sharing one weight split picked from item.type. The middle row is chosen by testing whether item
 * is a FavoritePerson or a FavoriteRunner. onFirstAction can be reached from two places: the first
 * action link and the link on the comment text.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.ui.common.ExpandableText
import com.zalrolin.android.utilities.empty
import theme.bodyFont
import theme.generic75
import ui.theme.affiliate.primaryOnSurface

/**
 * Draws two text links separated by a thin vertical rule. Each link uses Max intrinsic width, so
 * it measures to its own text. Each onClick wraps the callback in a lambda because ClickableText
 * passes a character offset that the callbacks do not take.
 */
@Composable
fun StableItemActions(
    modifier: Modifier = Modifier,
    onFirstAction: () -> Unit = { },
    onSecondAction: () -> Unit = { },
    additionalActions: @Composable (() -> Unit)? = null
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
        ClickableText(
            text = AnnotatedString(stringResource(id = R.string.sa_edit_settings)),
            modifier = Modifier.width(IntrinsicSize.Max),
            style = MaterialTheme.typography.h5.copy(color = MaterialTheme.colors.primaryOnSurface),
            onClick = { onFirstAction() }
        )
        // Padding comes before width and background, so the spacer takes 33dp across (16 + 1 + 16)
        // while the color fills only the inner 1dp. The result is a 30dp-tall line centered in a
        // gap.
        Spacer(modifier = Modifier.height(30.dp).padding(horizontal = 16.dp).width(1.dp).background(MaterialTheme.colors.generic75))
        ClickableText(
            text = AnnotatedString(stringResource(id = R.string.sa_delete_favorite)),
            modifier = Modifier.width(IntrinsicSize.Max),
            style = MaterialTheme.typography.h5.copy(color = MaterialTheme.colors.primaryOnSurface),
            onClick = { onSecondAction() }
        )
        // The second rule is added only together with extra content, so the row never ends in a
        // stray divider.
        additionalActions?.let {
            Spacer(modifier = Modifier.height(30.dp).padding(horizontal = 16.dp).width(1.dp).background(MaterialTheme.colors.generic75))
            additionalActions()
        }
    }
}

/**
 * Lays out an optional leading title widget, a one-line title with an optional tappable
 * description below it, and optional trailing content. The title block has weight 1, so trailing
 * content keeps its measured width and a long title is ellipsized rather than pushing it out.
 */
@Composable
fun StableItemHeader(
    titleText: String = String.empty(),
    titleAction: (@Composable (() -> Unit))? = null,
    descriptionText: String = String.empty(),
    descriptionAction: (() -> Unit)? = null,
    additionalActions: @Composable (() -> Unit)? = null
) {
    // A whitespace-only description counts as blank. For example, "  " with a non-null action
    // yields false, which disables the row click and hides the description entirely.
    val clickDescription = !descriptionText.isBlank() && descriptionAction != null

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = clickDescription, onClick = { descriptionAction?.invoke() }),
        horizontalArrangement = if(additionalActions != null) { Arrangement.SpaceBetween } else { Arrangement.Start },
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            modifier = Modifier
                .weight(1.0f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When titleAction is null, both the widget and its 8dp gap are omitted, so the title
            // starts at the left edge.
            titleAction?.let {
                titleAction()
                Spacer(modifier = Modifier.width(8.dp))
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // uppercase() without a locale is locale-invariant, so the title's casing does not
                // change with the device language.
                Text(titleText.uppercase(), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.h4)

                if(clickDescription) {

                    ClickableText(
                        text = AnnotatedString(descriptionText),
                        style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.primaryOnSurface),
                        onClick = {
                            descriptionAction?.invoke()
                        }
                    )
                }
            }
        }

        // This 16dp gap is added even when there is no trailing content.
        Spacer(Modifier.width(16.dp))

        additionalActions?.let { additionalActions() }
    }
}

/**
 * Lays out the header with edit-style actions, a type-specific detail row, and a final row showing
 * the item's comment text. The callbacks are forwarded, not stored, so each recomposition uses
 * whatever lambdas the caller passes.
 */
@Composable
fun StableItemRow(
    item: IFavoriteItem,
    descriptionText: String = String.empty(),
    onFirstAction: () -> Unit = { },
    onSecondAction: () -> Unit = { },
    descriptionAction: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        StableItemHeader(
            titleText = item.displayName,
            titleAction = null,
            descriptionText = descriptionText,
            descriptionAction = descriptionAction,
            additionalActions = {
                StableItemActions(
                    modifier = Modifier,
                    onFirstAction = onFirstAction,
                    onSecondAction = onSecondAction,
                    additionalActions = null
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Runners get a wider label column than other favorites.
        val titleFraction = when(item.type) {
            FavoriteItemType.RUNNER -> {
                0.22f
            }
            else -> {
                0.18f
            }
        }

        // In both branches the two fractions sum to 1.0 (0.22 + 0.78 or 0.18 + 0.82). Because
        // weights are relative, the label gets 22% or 18% of the width left over after the fixed
        // 4dp spacer.
        val valueFraction = when(item.type) {
            FavoriteItemType.RUNNER -> {
                0.78f
            }
            else -> {
                0.82f
            }
        }

        // The when smart-casts item for the person and runner branches. Any other subtype skips
        // the middle row and its 6dp gap, leaving only the final row.
        when(item) {
            is FavoritePerson -> {
                Row {
                    // alignByBaseline on both cells lines up the label and value text on a shared
                    // baseline, even though they use different text styles.
                    Text(
                        stringResource(R.string.sa_favorite_trainer_title),
                        modifier = Modifier.weight(titleFraction).alignByBaseline(),
                        style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.bodyFont)
                    )

                    Spacer(Modifier.width(4.dp))

                    val person = item
                    // If record is null, every one of the four counts falls back to 0 instead of
                    // failing.
                    Text(
                        stringResource(R.string.sa_ranking_stats, person.record?.starts ?: 0, person.record?.wins ?: 0, person.record?.places ?: 0, person.record?.shows ?: 0),
                        modifier = Modifier.weight(valueFraction).alignByBaseline()
                    )
                }

                Spacer(Modifier.height(6.dp))
            }
            is FavoriteRunner -> {
                Row {
                    Text(
                        stringResource(R.string.sa_favorite_runner_title),
                        modifier = Modifier.weight(titleFraction).alignByBaseline(),
                        style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.bodyFont)
                    )

                    Spacer(Modifier.width(4.dp))

                    val runner = item
                    // A non-null lastActiveDate is shown as-is. Only null switches to the fallback
                    // resource string.
                    Text(
                        runner.lastActiveDate ?: stringResource(R.string.sa_favorite_runner_name),
                        modifier = Modifier.weight(valueFraction).alignByBaseline()
                    )
                }

                Spacer(Modifier.height(6.dp))
            }
            else -> { }
        }

        Row {
            Text(
                stringResource(R.string.sa_favorite_last_updated_title),
                modifier = Modifier.weight(titleFraction).alignByBaseline(),
                style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.bodyFont)
            )

            Spacer(Modifier.width(4.dp))

            // ifBlank treats empty and whitespace-only comments alike, so both show the
            // placeholder.
            val lastUpdated = item.comment.ifBlank { stringResource(R.string.sa_favorite_placeholder) }
            // Starts clipped to two lines. Its link text is wired to onFirstAction, so tapping it
            // behaves the same as tapping the first action link in the header.
            ExpandableText(
                modifier = Modifier.weight(valueFraction).alignByBaseline(),
                message = lastUpdated,
                readMoreLinkText = stringResource(R.string.expand),
                initialMaxLines = 2,
                onClickLinkText = {
                    onFirstAction()
                }
            )
        }

    }
}
