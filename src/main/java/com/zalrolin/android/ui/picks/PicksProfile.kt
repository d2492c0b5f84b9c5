/*
 * Lays out a pick card's profile as a row with an avatar on the left and a text column beside it.
 * Both composables show the model's bundled image resource when it has one and otherwise load its
 * image URL. The header falls back from the model's header, to the default string resource, to an
 * empty string. CombinedPickProfile always uppercases the header and puts either a pick-selection
 * card or a runner row under it, while PicksProfile uppercases only video picks and shows just the
 * header and an optional link.
 */
package com.zalrolin.android.ui.picks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.ImageProfile
import com.zalrolin.android.ui.common.SaddleClothRow
import com.zalrolin.android.utilities.empty
import java.util.Locale

@Composable
fun CombinedPickProfile(
    modifier: Modifier = Modifier,
    picksCard: PicksModel,
    isLarge: Boolean,
    isClickable: Boolean = false,
    showPickSelection: Boolean = false,
    isPickSelected: Boolean = false,
    onLinkClick: () -> Unit = {},
    onPicksClicked: () -> Unit,
    onImageClick: () -> Unit = {}
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Sets the avatar to 50dp in large mode and 30dp otherwise, and centres it vertically;
        // both image branches share this modifier.
        val imageModifier = Modifier.size(if (isLarge) 50.dp else 30.dp).align(Alignment.CenterVertically)

        // Image:
        picksCard.imageResourceID?.let {
            // The resource branch runs when imageResourceID is non-null and is always marked
            // selected; only a null ID falls through to the URL image, whose selection follows
            // isClickable.
            ImageProfile(
                modifier = imageModifier,
                imageRes = it,
                selected = true,
                onClick = onImageClick
            )
        } ?: ImageProfile(
            modifier = imageModifier,
            imageUrl = picksCard.imageUrl,
            selected = isClickable,
            onClick = onImageClick
        )

        Column(modifier = Modifier.padding(start = 8.dp)) {
            Row {
                // ifBlank treats an empty or whitespace-only header as missing, so a header of "
                // " with a defaultHeader set shows that resource's string instead.
                val headerText = picksCard.header.ifBlank {
                    picksCard.defaultHeader?.let { stringResource(it) } ?: String.empty()
                }
                // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
                val finalHeader = headerText.uppercase(Locale.ROOT)

                // With weights 3f and 1f and fill = false, the header can take up to three
                // quarters of the spare width beside the link, and it is cut to one ellipsized
                // line.
                Text(
                    text = finalHeader,
                    modifier = Modifier.weight(3f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (isLarge) MaterialTheme.typography.subtitle1 else MaterialTheme.typography.subtitle2
                )

                // Link text:
                if (picksCard.showLink) {
                    // The link renders only when showLink is true and linkText is non-null; the
                    // same resource string is passed as both message and linkText.
                    picksCard.linkText?.let {
                        if (isLarge) {
                            // In large mode this 5dp spacer adds to the link's own 5dp start
                            // padding.
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                        HyperlinkedText(
                            modifier = Modifier.weight(1f, fill = false).padding(start = 5.dp),
                            message = stringResource(it),
                            linkText = stringResource(it),
                            textStyle = MaterialTheme.typography.subtitle2,
                            onLinkClick = onLinkClick
                        )
                    }
                }
            }

            if (showPickSelection) {
                // The selection card always requests the bet button, and its enabled state follows
                // isPickSelected.
                PickSelectionCard(
                    modifier = Modifier.padding(vertical = 8.dp),
                    enabled = isPickSelected,
                    pickCard = picksCard,
                    onPicksClicked = onPicksClicked,
                    showBetButton = true
                )
            } else {
                // Without the selection card, the pick's runners are shown for its track type.
                SaddleClothRow(
                    trackType = picksCard.trackType,
                    runners = picksCard.picks
                )
            }
        }
    }
}

@Composable
fun PicksProfile(
    modifier: Modifier = Modifier,
    picksCard: PicksModel,
    isLarge: Boolean,
    isClickable: Boolean = false,
    onLinkClick: () -> Unit = {},
    onImageClick: () -> Unit = {},
) {
    Row(modifier = modifier) {
        val imageModifier = Modifier.size(if (isLarge) 50.dp else 30.dp).align(Alignment.CenterVertically)

        // Image:
        picksCard.imageResourceID?.let {
            ImageProfile(
                imageRes = it,
                selected = true,
                onClick = onImageClick
            )
        } ?: ImageProfile(
            modifier = imageModifier,
            imageUrl = picksCard.imageUrl,
            selected = isClickable,
            onClick = onImageClick
        )

        // The start padding is 10dp in large mode and 5dp otherwise, and the column is centred
        // vertically against the avatar.
        Column(
            modifier = Modifier.padding(start = if (isLarge) 10.dp else 5.dp).align(Alignment.CenterVertically)
        ) {
            val headerText = picksCard.header.ifBlank {
                picksCard.defaultHeader?.let { stringResource(it) } ?: String.empty()
            }
            // Uppercasing is applied only to picks with video; other headers keep their original
            // case.
            val finalHeader = if (picksCard.hasVideo) {
                headerText.uppercase(Locale.ROOT)
            } else {
                headerText
            }

            // Unlike the combined profile, this header sets no line limit or overflow, so long
            // text can wrap.
            Text(
                text = finalHeader,
                style = if (isLarge) MaterialTheme.typography.subtitle1 else MaterialTheme.typography.subtitle2
            )

            // Link text:
            if (picksCard.showLink) {
                picksCard.linkText?.let {
                    if (isLarge) {
                        Spacer(modifier = Modifier.width(5.dp))
                    }
                    // This link sits below the header in the column and uses body1 rather than
                    // subtitle2.
                    HyperlinkedText(
                        message = stringResource(it),
                        linkText = stringResource(it),
                        textStyle = MaterialTheme.typography.body1,
                        onLinkClick = onLinkClick
                    )
                }
            }
        }
    }
}
