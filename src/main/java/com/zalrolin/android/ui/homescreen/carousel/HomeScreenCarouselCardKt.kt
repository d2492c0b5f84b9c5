/*
 * Renders one fixed-size home carousel card: a rounded, bordered, clickable card that shows a
 * bundled drawable for banner items and otherwise loads the item's imageUrl. For other items, the
 * image loader's callbacks set a remembered flag that decides whether a button is overlaid at the
 * bottom. Both the card and that button pass the same item to itemClick. The private button helper
 * extends BoxScope, so it can only be called inside a Box, where it aligns itself.
 */
package com.zalrolin.android.ui.homescreen.carousel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAsyncImage
import com.zalrolin.android.ui.theme.components.ButtonSize
import com.zalrolin.android.utilities.empty

import app.ui.components.CdiCustomButton
import app.ui.components.buttonSizeStyle
import app.ui.components.solidCdiButtonColors

import app.video.carousel.CarouselBanner
import app.video.carousel.CarouselItem
import app.video.carousel.VideoCarouselItem

import ui.theme.affiliate.surfaceTertiary

import java.util.Locale

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreenCarouselCard(
    modifier: Modifier = Modifier,
    item: CarouselItem,
    indexClick: (Int) -> Unit = { /* ignore */ },
    itemClick: (CarouselItem) -> Unit = { /* ignore */ },
) {
    // The card and the image share these sizes, so the image fills the card exactly, e.g. 236 by
    // 144 dp.
    val cardWidth = 236.dp
    val cardHeight = 144.dp
    val cornerRadius = 10.dp

    // True once the image has loaded for a video item that has button text
    var error by remember(item) { mutableStateOf(false) }

    // The test tag is a string resource formatted with the item's typeString and title, so each
    // card gets its own tag.
    Card(
        onClick = { itemClick(item) },
        modifier = modifier
            .size(width = cardWidth, height = cardHeight)
            .testTag(stringResource(2132018766, item.typeString, item.title)),
        shape = RoundedCornerShape(cornerRadius),
        backgroundColor = MaterialTheme.colors.onSurface,
        border = BorderStroke(1.dp, MaterialTheme.colors.surfaceTertiary),
    ) {
        Box(modifier = Modifier) {
            // This modifier is shared by both image branches, so a banner and a loaded image get
            // the same centred, clipped, rounded bounds.
            val model = Modifier
                .size(width = cardWidth, height = cardHeight)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(cornerRadius))

            // Banner items never load a remote image and never show the overlay button.
            if (item is CarouselBanner) {
                Image(
                    painter = painterResource(id = R.drawable.bq_fallback_vertical),
                    contentDescription = null,
                    modifier = model,
                    contentScale = ContentScale.Crop
                )
            } else {
                // The drawable doubles as the placeholder. Each state change resets the flag:
                // loading clears it, failure reports item.id through indexClick and clears it, and
                // success sets it only for a VideoCarouselItem with a non-blank altLabel.
                CdiAsyncImage(
                    model,
                    item.imageUrl,
                    painterResource(id = R.drawable.bq_fallback_vertical),
                    onSuccess = { error = !(item as? VideoCarouselItem)?.altLabel.isNullOrBlank() },
                    onLoading = { error = false },
                    onError = {
                        indexClick(item.id)
                        error = false
                    }
                )

                // Because the state is keyed on item, a new item starts with no button until its
                // image loads.
                if (error) {
                    val textToDisplay = if (item is VideoCarouselItem) {
                        // The null fallback only applies if altLabel changes after success.
                        // Locale.ROOT keeps uppercasing independent of the device language.
                        item.altLabel?.uppercase(Locale.ROOT) ?: String.empty()
                    } else {
                        String.empty()
                    }
                    CarouselCardButton(
                        text = textToDisplay,
                        onClick = { itemClick(item) }
                    )
                }
            }
        }
    }
}

/**
 * Pinned to the bottom centre at 137 dp wide. Text longer than one line is cut with an ellipsis.
 */
@Composable
private fun BoxScope.CarouselCardButton(
    text: String,
    onClick: () -> Unit = { /* ignore */ }
) {
    // The same style object sizes both the button and its text, so the font matches the small
    // button size.
    val style = ButtonDefaults.buttonSizeStyle(ButtonSize.SMALL)
    CdiCustomButton(
        modifier = Modifier.align(Alignment.BottomCenter).width(137.dp),
        colors = ButtonDefaults.solidCdiButtonColors(backgroundColor = Color.Black),
        buttonSize = style,
        onClick = onClick,
        content = {
            Text(
                text = text,
                fontSize = style.fontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
    )
}
