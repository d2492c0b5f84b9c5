/*
 * Renders one tutorial slide with Jetpack Compose, choosing a layout from the slide's runtime
 * type. The public AppTutorialSlide dispatches to a text-box, text-info or image-info variant.
 * Each variant draws into the private AppTutorialSlide overload, a centered Box over a vertical
 * gradient. Only the text-box variant reports taps: a tapped link sends its string resource id and
 * the slide's title id up through onIndexChange. The ignore functions at the end are no-op default
 * callbacks.
 */
package com.zalrolin.android.ui.apptutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.InfoContentList
import com.zalrolin.android.ui.common.state.InfoData
import com.zalrolin.android.utilities.empty
import ui.tutorial.state.ImageInfoTutorialSlideData
import ui.tutorial.state.TextBoxTutorialSlideData
import ui.tutorial.state.TextInfoTutorialSlideData
import ui.tutorial.state.TutorialSlide

/**
 * Picks the layout by matching the slide's type, and any other TutorialSlide subtype emits
 * nothing. onIndexChange goes only to the text-box layout and defaults to a no-op, so callers
 * without link handling can omit it.
 */
@Composable
fun AppTutorialSlide(
    slide: TutorialSlide,
    onIndexChange: (Int, Int) -> Unit = ::ignoreIntPair
) {
    when (slide) {
        is TextBoxTutorialSlideData -> TextBoxAppTutorialSlide(slide = slide, onIndexChange = onIndexChange)
        is TextInfoTutorialSlideData -> TextInfoTutorialSlide(slide = slide)
        is ImageInfoTutorialSlideData -> ImageInfoTutorialSlide(infoTutorialSlide = slide)
        else -> {}
    }
}

/**
 * Shows text inside a rounded card. When value holds a string resource id, that resource's text is
 * rendered as a link through HyperlinkedText, and a tap calls onValueChange with the same id. When
 * value is null, plain text is shown and onValueChange is never called.
 */
@Composable
private fun SlideTextBox(
    text: String,
    value: Int? = null,
    onValueChange: (Int) -> Unit = ::ignoreSlideIndexChange
) {
    Card(
        modifier = Modifier.padding(horizontal = 25.dp),
        shape = RoundedCornerShape(7.dp)
    ) {
        val textModifier = Modifier
            .padding(vertical = 15.dp, horizontal = 20.dp)
        if (value != null) {
            // Formats the message and the link text into one accessibility string so a screen
            // reader hears both, not just the message.
            val contentDescription = stringResource(R.string.bet_now_accessibility_content_description, text, stringResource(id = value))
            HyperlinkedText(
                modifier = textModifier.semantics {
                    this.contentDescription = contentDescription
                },
                message = text,
                linkText = stringResource(id = value),
                linkStyle = SpanStyle(color = MaterialTheme.colors.secondaryVariant, fontWeight = FontWeight.Bold),
                onLinkClick = { onValueChange(value) },
            )
        } else {
            Text(
                text = text,
                modifier = textModifier,
            )
        }
    }
}

/**
 * Centers the slide image above its text box. The column scrolls vertically, so a tall image plus
 * text still fits on short screens. A link tap calls onIndexChange(linkId, slide.title), which
 * lets the caller tell which slide the link belongs to.
 */
@Composable
private fun TextBoxAppTutorialSlide(
    modifier: Modifier = Modifier,
    slide: TextBoxTutorialSlideData,
    onIndexChange: (Int, Int) -> Unit = ::ignoreTextBoxIntPair
) {
    AppTutorialSlide(modifier = Modifier.fillMaxSize()) {
        // The caller's modifier is applied to this column, not to the outer Box. matchParentSize
        // sizes the column to the full-screen Box without changing the Box's own measurement.
        Column(modifier
            .matchParentSize()
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = slide.slideImageId),
                modifier = Modifier.padding(bottom = 18.dp),
                contentDescription = stringResource(R.string.slide_image_content_description, stringResource(id = slide.title)))
            SlideTextBox(
                text = stringResource(id = slide.textBoxDescription),
                value = slide.clickableTextId,
                onValueChange = { index -> onIndexChange(index, slide.title) }
            )
        }
    }
}

/**
 * Renders the slide's infoData through the shared InfoContentList in the theme's secondary color,
 * on the common gradient background.
 */
@Composable
private fun TextInfoTutorialSlide(slide: TextInfoTutorialSlideData) {
    AppTutorialSlide(modifier = Modifier.fillMaxSize()) {
        InfoContentList(
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp),
            infoMap = slide.infoData,
            textColor = MaterialTheme.colors.secondary
        )
    }
}

/**
 * Lists the slide's sections lazily. Each section shows an optional centered title, an image, and
 * its detail lines when there are any.
 */
@Composable
private fun ImageInfoTutorialSlide(infoTutorialSlide: ImageInfoTutorialSlideData) {
    AppTutorialSlide(modifier = Modifier.fillMaxSize()) {
        // Read once and shared by the titles and detail text of every section.
        val textColor = MaterialTheme.colors.secondary
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            items(infoTutorialSlide.sections) { item ->
                Column(
                    modifier = Modifier.padding(top = 10.dp)
                ) {
                    // A section without a title also skips the 15dp spacer that follows it.
                    if (item.title != null) {
                        Text(
                            text = stringResource(item.title),
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.subtitle1.copy(
                                color = textColor
                            ),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.size(15.dp))
                    }
                    // When imageSize is null, the chain adds an empty Modifier, so the image keeps
                    // the painter's own height; otherwise the height is fixed to imageSize.
                    Image(
                        painter = painterResource(item.imageId),
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(item.imageSize
                                ?.let { size ->
                                    Modifier.height(size)
                                } ?: Modifier),
                        contentDescription = stringResource(
                            R.string.slide_image_content_description,
                            stringResource(item.title ?: infoTutorialSlide.title)
                        )
                    )
                    Spacer(modifier = Modifier.size(18.dp))
                    // Sections with no detail entries end at the 18dp spacer.
                    if (item.detailTextIds.isNotEmpty()) {
                        ImageInfoTutorialSlideDetailText(item.detailTextIds, textColor)
                    }
                }
            }
        }
    }
}

/**
 * Writes one Text per InfoData entry: a bold header with its divider and a trailing space,
 * followed by the optional detail text in regular weight. Each entry is followed by a 12dp spacer,
 * including the last one.
 */
@Composable
private fun ImageInfoTutorialSlideDetailText(sections: List<InfoData>, textColor: Color) {
    sections.forEach { section ->
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = textColor,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // a "-" divider is preceded by a space, any other divider directly follows the header
                    val dividerPrefix = if (section.headerDivider == "-") " " else String.empty()
                    val header = stringResource(section.headerTextId)
                        .let { if (section.headerIsUppercase) it.uppercase() else it }
                    // For example, header "Odds" with divider "-" gives "Odds - ", while divider
                    // ":" gives "Odds: ".
                    append("$header$dividerPrefix${section.headerDivider} ")
                }
                // When detailTextId is null, only the bold header and divider are shown.
                section.detailTextId?.let { append(stringResource(it)) }
            },
            color = textColor
        )
        Spacer(modifier = Modifier.size(12.dp))
    }
}

/**
 * Provides the full-size container that every variant draws into, with content centered. The six
 * colors are spread evenly along the height: surface stays solid for the top fifth, blends into
 * primary by 40%, then fades to 0.89 alpha at the bottom.
 */
@Composable
private fun AppTutorialSlide(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier = modifier.background(
            brush = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colors.surface,
                    MaterialTheme.colors.surface,
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.primary.copy(alpha = 0.9f),
                    MaterialTheme.colors.primary.copy(alpha = 0.89f),
                    MaterialTheme.colors.primary.copy(alpha = 0.89f)
                )
            )
        ),
        contentAlignment = Alignment.Center,
        content = content
    )
}

/**
 * These no-op functions are the default callbacks, so callback parameters never need to be
 * nullable or checked before being called.
 */
private fun ignoreIntPair(index: Int, value: Int) { }
private fun ignoreSlideIndexChange(value: Int) { }
private fun ignoreTextBoxIntPair(index: Int, value: Int) { }
