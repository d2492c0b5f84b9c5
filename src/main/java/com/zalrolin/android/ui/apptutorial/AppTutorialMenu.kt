/*
 * Renders one expandable tutorial menu card: a header row with the item's icon, a bold title and
 * an arrow showing the expanded state, then, only when expanded, one row per section with dividers
 * between them. Clicks leave through two callbacks. A tap on the card reports the item's title
 * resource id, and a tap on a section row reports that id, the section's position and the caller's
 * itemIndex. The card keeps no state of its own, so expansion and bookmarks change only when the
 * caller supplies an updated TutorialMenuItem.
 */
package com.zalrolin.android.ui.apptutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.state.IconData
import com.zalrolin.android.utilities.empty

import ui.theme.affiliate.surfaceTertiary

import ui.tutorial.state.TutorialMenuItem

// The clickable Surface overload needs this opt-in
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppTutorialMenu(
    modifier: Modifier = Modifier,
    menuItem: TutorialMenuItem,
    itemIndex: Int,
    onItemClick: (Int) -> Unit = { _ -> },
    onSectionClick: (title: Int, index: Int, parentIndex: Int) -> Unit = { _, _, _ -> }
) {
    // The card callback receives menuItem.title, an Int string resource id, not itemIndex, so
    // callers identify the tapped item by its title id.
    Surface(
        onClick = { onItemClick(menuItem.title) },
        modifier = modifier,
        shape = RoundedCornerShape(corner = CornerSize(8.dp)),
        elevation = 2.dp
    ) {
        Column {
            TutorialMenuItemHeader(
                iconData = menuItem.iconData,
                isExpanded = menuItem.isExpanded,
                title = stringResource(id = menuItem.title)
            )

            // When collapsed, only the header is composed and no section rows exist to receive
            // clicks.
            if (menuItem.isExpanded) {
                Divider()

                // The index counts positions within this item's sections, so a tap on the third
                // section of the item at itemIndex 1 calls onSectionClick(title, 2, 1).
                menuItem.sections.forEachIndexed { index, section ->
                    TutorialMenuSubItem(
                        title = stringResource(id = section.sectionTitle),
                        checked = section.isBookmarked,
                        onClick = { onSectionClick(menuItem.title, index, itemIndex) }
                    )
                    // A divider follows every section, including the last, so the expanded card
                    // ends with a divider under its final row.
                    Divider()
                }
            }
        }
    }
}

@Composable
private fun TutorialMenuItemHeader(
    iconData: IconData,
    isExpanded: Boolean = false,
    title: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 12.dp,
                vertical = 16.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 28dp width applies only when TutorialMenuItemIcon actually draws an icon; with
        // no icon data, the title moves left by that width.
        TutorialMenuItemIcon(
            modifier = Modifier.width(28.dp),
            iconData = iconData
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Weight 1f gives the title all remaining width, which pushes the arrow to the end of the
        // row.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Start
        )

        // The arrow points up while expanded and forward while collapsed, and its description
        // formats the collapse or expand string into the shared image description template.
        Icon(
            imageVector = if (isExpanded) {
                Icons.Filled.KeyboardArrowUp
            } else {
                Icons.Filled.ArrowForwardIos
            },
            contentDescription = stringResource(
                id = R.string.content_description_of_image,
                stringResource(id = if (isExpanded) {
                    R.string.collapse
                } else {
                    R.string.expand
                })
            ),
            tint = MaterialTheme.colors.onSurface
        )
    }
}

@Composable
private fun TutorialMenuItemIcon(
    modifier: Modifier = Modifier,
    iconData: IconData
) {
    // semanticsId is optional; when it is null, the template below is filled with an empty string
    // instead.
    val imageDescription = iconData.semanticsId?.let {
        stringResource(id = it)
    }

    val contentDescription = stringResource(
        id = R.string.content_description_of_image,
        imageDescription ?: String.empty()
    )

    // A vector icon takes precedence when both sources are set. When neither is set, nothing is
    // drawn and the passed modifier goes unused.
    when {
        iconData.imageVectorIcon != null -> {
            Icon(
                imageVector = iconData.imageVectorIcon,
                contentDescription = contentDescription,
                modifier = modifier
            )
        }

        iconData.iconDrawableId != null -> {
            Icon(
                painter = painterResource(id = iconData.iconDrawableId),
                contentDescription = contentDescription,
                modifier = modifier
            )
        }

        else -> { }
    }
}

@Composable
private fun TutorialMenuSubItem(
    title: String,
    checked: Boolean = false,
    onClick: () -> Unit = { },
) {
    // Padding comes after clickable, so the click area covers the padded space as well as the
    // text.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = { onClick() })
        .padding(
            horizontal = 12.dp,
            vertical = 18.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Section titles are centered in their weighted space, unlike the start-aligned header
        // title.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Both 16dp spacers stay in place even when CircleCheck draws nothing, so unchecked rows
        // show a 32dp gap before the chevron.
        CircleCheck(
            checked = checked
        )

        Spacer(modifier = Modifier.width(16.dp))

        // The auto-mirrored chevron flips in right-to-left layouts, unlike the header's collapsed
        // arrow.
        Icon(
            modifier = Modifier.size(16.dp),
            imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
            contentDescription = stringResource(
                id = R.string.content_description_of_image,
                stringResource(R.string.expand)
            ),
            tint = MaterialTheme.colors.surfaceTertiary,
        )
    }
}

@Composable
private fun CircleCheck(
    checked: Boolean = false
) {
    // Unchecked sections get no placeholder image, so nothing is drawn for them.
    if (checked) {
        Image(
            painter = painterResource(id = R.drawable.icon_circle_check),
            contentDescription = stringResource(
                id = R.string.content_description_of_image,
                stringResource(R.string.checked)
            )
        )
    }
}
