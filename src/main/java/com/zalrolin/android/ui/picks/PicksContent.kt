/*
 * Renders race picks in two places: a compact card in a list and a full detail sheet. PicksContent
 * reads a PicksState and, when it is visible, passes flags and callbacks to PicksCard. PicksCard
 * uses a combined layout when both expertPicks and brisPicks are present, and otherwise a
 * single-pick row built from picksModel. PicksDetailScreen adapts a PicksDetailViewModel to a
 * stateless private overload. That overload shows loading, error, expert or bris content, checked
 * in that order. Every tap is passed upward as a callback, and no state is kept here apart from
 * scroll positions and the embedded TextView.
 */
package com.zalrolin.android.ui.picks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.ui.components.CdiButton
import com.zalrolin.android.R
import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.ExpandableText
import com.zalrolin.android.ui.common.FullSheetContent
import com.zalrolin.android.ui.common.ImageProfile
import com.zalrolin.android.ui.common.SaddleClothRow
import com.zalrolin.android.utilities.empty
import state.PicksDetailState
import theme.borderColor
import theme.dividerColor
import android.widget.TextView

/**
 * Spacing values used only by PickSelectionCard. The bet-button layout takes the medium and tiny
 * pair, and the default layout takes the large and small pair.
 */
private val LargeSpacing = 27.dp
private val MediumSpacing = 18.dp
private val SmallSpacing = 10.dp
private val TinySpacing = 5.dp

private val sampleRunners = listOf(
    SaddleClothRunner("1", 1, false, false, String.empty()),
    SaddleClothRunner("2", 2, true, false, String.empty()),
    SaddleClothRunner("3", 3, false, false, String.empty())
)

/**
 * Places the primary model's profile beside an icon for the secondary model, with a vertical
 * divider between them. The profile takes the spare width through weight(1f). Selection and video
 * callbacks act on the primary model only. Icon taps report whichever of the two models was
 * tapped.
 */
@Composable
private fun CombinedPickCard(
    modifier: Modifier = Modifier,
    primaryModel: PicksModel,
    secondaryModel: PicksModel,
    enabled: Boolean,
    showSelectionCard: Boolean,
    showWatchVideo: Boolean,
    onPicksClicked: () -> Unit,
    onPicksIconClick: (PicksModel) -> Unit,
    onWatchVideoClick: () -> Unit
) {
    // A minimum intrinsic height makes the row as tall as its tallest child. This gives the
    // divider's fillMaxHeight a finite height to fill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CombinedPickProfile(
            Modifier.weight(1f),
            primaryModel,
            false,
            showWatchVideo,
            showSelectionCard,
            enabled,
            onWatchVideoClick,
            onPicksClicked
        ) { onPicksIconClick(primaryModel) }

        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 8.dp, end = 25.dp)
                .width(1.dp),
            color = MaterialTheme.colors.borderColor
        )

        val iconResId = secondaryModel.imageResourceID

        // When the secondary model has no image resource the icon is left out, and the divider
        // ends the row.
        if (iconResId != null) {
            ImageProfile(Modifier, iconResId, true) { onPicksIconClick(secondaryModel) }
        }
    }
}

/**
 * Builds the single-pick header. The profile on the left takes the spare width. To its right is
 * either a tappable selection card or a plain saddle-cloth row of the same runners, chosen by
 * showSelectionCard.
 */
@Composable
private fun PicksCardTopRow(
    pickCard: PicksModel,
    enabled: Boolean,
    showSelectionCard: Boolean,
    showWatchVideo: Boolean,
    onPicksClicked: () -> Unit,
    onPicksIconClick: () -> Unit,
    onWatchVideoClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        PicksProfile(
            Modifier.weight(1f),
            pickCard,
            false,
            showWatchVideo,
            onWatchVideoClick,
            onPicksIconClick
        )

        Spacer(modifier = Modifier.width(8.dp))

        if (showSelectionCard) {
            PickSelectionCard(
                enabled = enabled,
                pickCard = pickCard,
                onPicksClicked = onPicksClicked
            )
        } else {
            SaddleClothRow(
                modifier = Modifier.align(Alignment.CenterVertically),
                trackType = pickCard.trackType,
                runners = pickCard.picks
            )
        }
    }
}

/**
 * Shows the runners as a tappable card. The whole surface stays clickable whatever enabled is,
 * because enabled only changes the look. When true it uses borderColor with 1 dp elevation, and
 * when false it uses the surface color with 5 dp.
 */
@Composable
fun PickSelectionCard(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    pickCard: PicksModel,
    onPicksClicked: () -> Unit,
    showBetButton: Boolean = false
) {
    // With the bet button the cloths sit tighter. For example, they are 18 dp apart with 5 dp
    // vertical padding, instead of 27 dp apart with 10 dp.
    val clothHorizontalSpacing = if (showBetButton) {
        MediumSpacing
    } else {
        LargeSpacing
    }
    val clothVerticalSpacing = if (showBetButton) {
        TinySpacing
    } else {
        SmallSpacing
    }

    Surface(
        modifier = modifier.clickable { onPicksClicked() },
        color = if (enabled) MaterialTheme.colors.borderColor else MaterialTheme.colors.surface,
        elevation = if (enabled) 1.dp else 5.dp
    ) {

        SaddleClothRow(
            modifier = Modifier
                .padding(
                    horizontal = 20.dp,
                    vertical = clothVerticalSpacing
                ),
            trackType = pickCard.trackType,
            runners = pickCard.picks,
            spacing = clothHorizontalSpacing
        )
    }
}

/**
 * Outer card for the picks list. It draws the combined layout, the single-pick layout, or an empty
 * padded surface when neither set of models is available. The caller's (PicksModel) callbacks are
 * narrowed here to no-argument lambdas bound to the model being shown.
 */
@Composable
fun PicksCard(
    modifier: Modifier = Modifier,
    picksState: PicksState,
    enabled: Boolean,
    showSelectionCard: Boolean,
    showCommentsButton: Boolean,
    showWatchVideo: Boolean,
    onCommentsClick: () -> Unit,
    onPicksClicked: (PicksModel) -> Unit,
    onWatchVideoClick: () -> Unit,
    onPicksIconClick: (PicksModel) -> Unit
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 10.dp
            )
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 10.dp,
                    vertical = 10.dp
                )
        ) {
            // Combined pick (expert picks + BRIS picks)
            if (picksState.expertPicks != null && picksState.brisPicks != null) {
                // This branch needs both models to be non-null. A tap on the selection always
                // reports expertPicks, never brisPicks.
                CombinedPickCard(
                    primaryModel = picksState.expertPicks,
                    secondaryModel = picksState.brisPicks,
                    enabled = enabled,
                    showSelectionCard = showSelectionCard,
                    showWatchVideo = showWatchVideo,
                    onPicksClicked = { onPicksClicked(picksState.expertPicks) },
                    onPicksIconClick = onPicksIconClick,
                    onWatchVideoClick = onWatchVideoClick
                )
            } else {
                // Single pick
                val pick = picksState.picksModel

                // With no picksModel, nothing is drawn inside the column.
                if (pick != null) {
                    PicksCardTopRow(
                        pick,
                        enabled,
                        showSelectionCard,
                        showWatchVideo,
                        onPicksClicked = { onPicksClicked(pick) },
                        onPicksIconClick = { onPicksIconClick(pick) },
                        onWatchVideoClick = onWatchVideoClick
                    )

                    // The expandable text appears only in the single-pick layout. Its link tap
                    // calls onCommentsClick.
                    if (showCommentsButton) {
                        Spacer(modifier = Modifier.height(8.dp))

                        ExpandableText(
                            modifier = Modifier.fillMaxWidth(),
                            message = "",
                            initialMaxLines = 2,
                            onClickLinkText = onCommentsClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Full-sheet body for bris picks. It shows the saddle cloths, a title built from the upper-cased
 * track name and the race number, and an HTML summary of each pick. An optional bet button and a
 * fixed footer follow.
 */
@Composable
private fun BrisPicksFullCardTopRow(
    raceNumber: String,
    velleDor: BrisPicksWithRunners,
    showBetButton: Boolean = false,
    onBetClick: () -> Unit = { }
) {
    // The padding is applied before verticalScroll, so the 32 dp margin stays fixed while the
    // column scrolls inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(30.dp))

            SaddleClothRow(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                trackType = velleDor.trackType,
                runners = velleDor.picks,
                spacing = 25.dp
            )

            Spacer(modifier = Modifier.height(30.dp))

            Text(
                text = stringResource(
                    R.string.picks_race_title,
                    velleDor.trackName.uppercase(),
                    raceNumber
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            Spacer(modifier = Modifier.height(30.dp))

            // The view is built once by the factory. The update block rebuilds and sets the HTML
            // text every time velleDor changes on recomposition.
            AndroidView(
                factory = { context ->
                    TextView(context)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                update = {
                    // Pick summary followed by each runner paired with its pick entry
                    val saddleClothString = velleDor.brisPicks.raceComment + " " +
                            velleDor.picks.zip(velleDor.brisPicks.picks)
                                .joinToString(", ") { (runner, entry) ->
                                    val strikethrough = if (runner.isScratched) "<s>" else ""
                                    "${strikethrough}<b>#${runner.programNumber} ${runner.runnerName.uppercase()}</b></s> ${entry.pickComment}"
                                }

                    // Convert the HTML string to a spanned one
                    val spannedHtml = HtmlCompat.fromHtml(saddleClothString, HtmlCompat.FROM_HTML_MODE_LEGACY)

                    it.setText(spannedHtml)
                },
            )

            // The bet button appears only when the caller allows it. The detail screen passes
            // canPlaceWager here.
            if (showBetButton) {
                Spacer(modifier = Modifier.height(50.dp))

                // The label lists only runners that are not scratched. For example, runners 1, 2
                // and 3 with 2 scratched give "1 / 3" as the format argument.
                CdiButton(
                    stringResource(
                        R.string.bet_btn_suffix,
                        velleDor.picks.filterNot { it.isScratched }.joinToString(" / ") { it.programNumber }
                    ),
                    Modifier.fillMaxWidth(),
                    onBetClick
                )
            }

            Spacer(modifier = Modifier.height(50.dp))

            // Footer panel on the divider color with two fixed text resources. It is shown whether
            // or not the bet button is present.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.dividerColor)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                ) {
                    Text(
                        text = stringResource(R.string.active_pro_model_picks_text),
                        style = MaterialTheme.typography.subtitle1
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(text = stringResource(R.string.velledor_lbl_text))
                }
            }
        }
    }
}

/**
 * Full-sheet body for expert picks: a large profile, the saddle-cloth row, and the comment when
 * one exists. onPicksIconClick defaults to a no-op, and the detail screen passes no handler for
 * it.
 */
@Composable
private fun ExpertPicksFullCardTopRow(
    pick: ExpertPicks,
    onWatchVideoClick: () -> Unit,
    onPicksIconClick: () -> Unit = { }
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // isClickable is false when videoUrl is null or blank.
                val isVideoMissing = pick.videoUrl.isNullOrBlank()
                PicksProfile(
                    picksCard = pick,
                    isLarge = true,
                    isClickable = !isVideoMissing,
                    onLinkClick = onWatchVideoClick,
                    onImageClick = onPicksIconClick
                )
            }

            Spacer(modifier = Modifier.height(30.dp))

            SaddleClothRow(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                trackType = pick.trackType,
                runners = pick.picks,
                spacing = 25.dp
            )

            // Both the spacer and the text are skipped for a blank comment, so no empty gap is
            // left under the cloths.
            if (pick.comment.isNotBlank()) {
                Spacer(modifier = Modifier.height(30.dp))

                Text(
                    text = pick.comment,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                )
            }
        }
    }
}

/**
 * Binds the view model to the stateless overload. The view model supplies the state, the race
 * number as text, and its video and publish handlers.
 */
@Composable
fun PicksDetailScreen(
    viewModel: PicksDetailViewModel,
    onDismiss: () -> Unit = { }
) {
    PicksDetailScreen(
        state = viewModel.state,
        onDismiss = onDismiss,
        onWatchVideoClick = viewModel::onWatchVideoClicked,
        raceNumber = viewModel.raceNumber.toString(),
        onBetClick = viewModel::publishBrisResponse
    )
}

/**
 * Every parameter has a default, so the sheet can be built with no arguments. In that case the
 * default PicksDetailState decides what is shown.
 */
@Composable
private fun PicksDetailScreen(
    state: PicksDetailState = PicksDetailState(),
    onDismiss: () -> Unit = { },
    onWatchVideoClick: () -> Unit = { },
    raceNumber: String = String.empty(),
    onBetClick: () -> Unit = { }
) {
    // The title looks at state.picksModel, but the body chooses its content from state.expertPicks and
    // state.brisPicks. Any picks that are not ExpertPicks, including null, get the BRIS title.
    val titleResId = when (state.picksModel) {
        is ExpertPicks -> R.string.expert_picks
        else -> R.string.brispicks_title
    }

    FullSheetContent(
        visible = true,
        title = stringResource(titleResId),
        onAction = onDismiss
    ) {
        // The first true branch wins. Loading hides any error or data, an error hides the picks,
        // and expertPicks takes priority over brisPicks when both are set.
        when {
            state.isLoading -> {
                CircularLoadingSpinner()
            }

            // An error leaves the sheet showing only its title and dismiss action.
            state.error != null -> {
                // No content is shown in this state
            }

            state.expertPicks != null -> {
                // Copying the property into a local lets the null check smart-cast it. A property
                // read from another class does not always allow that.
                val expertPicks = state.expertPicks
                if (expertPicks != null) {
                    ExpertPicksFullCardTopRow(
                        pick = expertPicks,
                        onWatchVideoClick = onWatchVideoClick
                    )
                }
            }

            else -> {
                // If brisPicks is also null, the sheet body stays empty.
                val brisPicks = state.brisPicks
                if (brisPicks != null) {
                    // canPlaceWager fills the showBetButton position, and onBetClick is called
                    // when the button is tapped.
                    BrisPicksFullCardTopRow(
                        raceNumber,
                        brisPicks,
                        state.canPlaceWager,
                        onBetClick
                    )
                }
            }
        }
    }
}

/**
 * Entry point for the list card. It draws nothing unless picksState.isVisible is true. The state's
 * flags are mapped onto the card's parameters: picksSelected becomes enabled, canSelectPicks
 * becomes showSelectionCard, and shouldShowExpertBio() becomes showCommentsButton.
 */
@Composable
fun PicksContent(
    picksState: PicksState = PicksState(),
    onCommentsClickAction: () -> Unit,
    onPicksClicked: (PicksModel) -> Unit,
    onPicksLinkClicked: () -> Unit,
    onPicksIconClick: (PicksModel) -> Unit
) {
    if (picksState.isVisible) {
        // showWatchVideo is true only when picksModel is non-null and hasVideo is true. A null
        // model makes the safe call yield null, and null compares false to true.
        PicksCard(
            picksState = picksState,
            enabled = picksState.picksSelected,
            showSelectionCard = picksState.canSelectPicks,
            showCommentsButton = picksState.shouldShowExpertBio(),
            showWatchVideo = picksState.picksModel?.hasVideo == true,
            onCommentsClick = onCommentsClickAction,
            onPicksClicked = onPicksClicked,
            onWatchVideoClick = onPicksLinkClicked,
            onPicksIconClick = onPicksIconClick
        )
    }
}
