/*
 * Renders a racing runner's detail panel in Jetpack Compose: a header name, a pedigree line, and a
 * body that depends on the selected stats tab and the track type, with an optional greyhound info
 * column on the right. RunnerDetails is the only public entry point. It chooses among the private
 * PedigreeInfo, HorseDetails, HoundDetails and DamDetails composables, and those build their
 * labelled lines through RunnerDetailsDataRow. No state is held, so every output comes from the
 * parameters and string resources. Most nullable text values go through the firstName extension
 * before they are shown or formatted.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.firstName
import ui.theme.affiliate.tertiary

/**
 * Only name is required. The default modifier supplies the background colour and padding, so a
 * caller who passes its own modifier loses both, while the Row still adds fillMaxWidth on top.
 */
@Composable
fun RunnerDetails(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colors.tertiary)
        .padding(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 12.dp
        ),
    runnerStatsTab: RunnerStatsTabs = RunnerStatsTabs.HORSE,
    name: String,
    pedigreeName: String = String.empty(),
    sireName: String? = null,
    damName: String? = null,
    horseName: String? = null,
    horseSire: String? = null,
    age: Int = 0,
    horseDam: String? = null,
    foaling: String? = null,
    breeder: String? = null,
    color: String? = null,
    sex: String? = null,
    owner: String? = null,
    damsSire: String? = null,
    damsDam: String? = null,
    trackType: TrackType = TrackType.Thoroughbred,
    greyhoundInfo: String? = null,
    houndName: String? = null,
    handler: String? = null
) {
    // This bold body style is built once per composition and passed down, so the HORSE and SIRE
    // bodies use the same text style.
    val textStyle = MaterialTheme.typography.body1.copy(
        fontWeight = FontWeight.Bold
    )
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives this column the width left after the optional greyhound column is
        // measured, which keeps that column at its natural width against the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name.firstName,
                style = MaterialTheme.typography.h6
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The pedigree line gets pedigreeName rather than name, so the header and the pedigree
            // line can show different names.
            PedigreeInfo(
                runnerStatsTab = runnerStatsTab,
                runnerName = pedigreeName,
                sireName = sireName,
                damName = damName,
                trackType = trackType
            )

            Spacer(modifier = Modifier.height(6.dp))

            // The tab picks the body, and trackType only splits the HORSE tab. Any other enum
            // value draws nothing below the pedigree line.
            when (runnerStatsTab) {
                RunnerStatsTabs.HORSE -> {
                    // For greyhounds, the horse-specific arguments such as horseName, age, color
                    // and owner are ignored here. Breeder and handler go through firstName before
                    // being passed as non-null lines.
                    if (trackType == TrackType.Greyhound) {
                        HoundDetails(
                            textStyle = textStyle,
                            name = houndName,
                            line1 = breeder.firstName,
                            line2 = handler.firstName
                        )
                    } else {
                        HorseDetails(
                            textStyle = textStyle,
                            name = horseName,
                            sire = horseSire,
                            age = age,
                            color = color,
                            sex = sex,
                            foaling = foaling,
                            breeder = breeder,
                            owner = owner,
                            trackType = trackType
                        )
                    }
                }
                RunnerStatsTabs.SIRE -> {
                    // The five arguments fill the resource's placeholders in this order, so
                    // changing the argument order means changing the resource too.
                    Text(
                        text = stringResource(
                            id = R.string.lbl_horse_details_sire,
                            horseName.firstName,
                            horseSire.firstName,
                            horseDam.firstName,
                            color.firstName,
                            sex.firstName
                        ),
                        style = textStyle
                    )
                }
                RunnerStatsTabs.DAM -> {
                    DamDetails(
                        horseName = horseName,
                        horseSire = horseSire,
                        horseDam = horseDam,
                        color = color,
                        sex = sex,
                        damsSire = damsSire,
                        damsDam = damsDam
                    )
                }
                else -> {}
            }
        }

        // Greyhounds show an extra labelled value beside the details
        if (trackType == TrackType.Greyhound && greyhoundInfo != null) {
            // The gap exists only together with the info column, so no empty space is left when
            // greyhoundInfo is null or the track is not greyhound.
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text(text = stringResource(id = R.string.lbl_greyhound_info))
                Text(
                    text = greyhoundInfo,
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}

/**
 * Draws exactly one bold pedigree line. What it contains depends first on trackType and then on
 * the tab.
 */
@Composable
private fun PedigreeInfo(
    runnerStatsTab: RunnerStatsTabs?,
    runnerName: String = String.empty(),
    sireName: String? = null,
    damName: String? = null,
    trackType: TrackType? = TrackType.Thoroughbred
) {
    val textStyle = MaterialTheme.typography.body1.copy(
        fontWeight = FontWeight.Bold
    )
    when (trackType) {
        TrackType.Greyhound -> {
             // The first matching case wins. Both names present gives the combined resource, only
             // runnerName gives it as is, and only sireName gives the sire. For example,
             // runnerName "" and sireName "X" gives "X", and neither present gives "--".
             val pedigreeText = when {
                !runnerName.isBlank() && !sireName.isNullOrBlank() -> {
                    stringResource(id = R.string.lbl_dog_pedigree, runnerName, sireName.firstName)
                }
                !runnerName.isBlank() -> {
                    runnerName
                }
                !sireName.isNullOrBlank() -> {
                    // Unlike the combined case, the sire is shown as passed, without firstName.
                    // isNullOrBlank lets it be used as a non-null String here.
                    sireName
                }
                else -> {
                    "--"
                }
            }
            Text(text = pedigreeText, style = textStyle)
        }
        else -> {
            // Every non-greyhound track, including a null trackType, lands here. DAM shows a
            // header built from the runner alone, HORSE and SIRE share the three-part pedigree,
            // and a null tab draws nothing.
            when (runnerStatsTab) {
                RunnerStatsTabs.DAM -> {
                    Text(
                        text = stringResource(id = R.string.lbl_harness_horse_details_header, runnerName.firstName),
                        style = textStyle
                    )
                }
                RunnerStatsTabs.HORSE, RunnerStatsTabs.SIRE -> {
                    Text(
                        text = stringResource(
                            id = R.string.lbl_horse_pedigree,
                            runnerName.firstName,
                            sireName.firstName,
                            damName.firstName
                        ),
                        style = textStyle
                    )
                }

                else -> {}
            }
        }

    }
}

/**
 * Shows a summary line followed by up to three optional rows. The label and value split is 20 to
 * 80 percent.
 */
@Composable
private fun HorseDetails(
    textStyle: TextStyle,
    name: String?,
    sire: String?,
    age: Int,
    color: String?,
    sex: String?,
    foaling: String?,
    breeder: String?,
    owner: String?,
    trackType: TrackType?
) {
    // age is passed as a raw Int, so the resource placeholder at that position must accept a
    // number.
    Text(
        text = stringResource(
            id = R.string.lbl_horse_details,
            name.firstName,
            sire.firstName,
            age,
            color.firstName,
            sex.firstName
        ),
        style = textStyle
    )

    Spacer(modifier = Modifier.height(6.dp))

    // A row is skipped only when its value is null. An empty string still draws the label and the
    // row.
    when {
        foaling != null -> {
            RunnerDetailsDataRow(
                label = stringResource(id = if (trackType == TrackType.Harness) R.string.lbl_foaled_in_harness else R.string.lbl_foaled_in),
                value = foaling,
                nearWeight = 0.2f,
                farWeight = 0.8f
            )

            Spacer(modifier = Modifier.height(6.dp))
        }
    }

    when {
        breeder != null -> {
            RunnerDetailsDataRow(
                label = stringResource(id = R.string.lbl_bred_by),
                value = breeder,
                nearWeight = 0.2f,
                farWeight = 0.8f
            )

            Spacer(modifier = Modifier.height(6.dp))
        }
    }

    when {
        // The owner row has no trailing spacer, so the column ends without extra space.
        owner != null -> {
            RunnerDetailsDataRow(
                label = stringResource(id = R.string.lbl_owned_by),
                value = owner,
                nearWeight = 0.2f,
                farWeight = 0.8f
            )
        }
    }
}

/**
 * The name line is optional, but both rows are always drawn, even when line1 or line2 is empty.
 */
@Composable
private fun HoundDetails(
    textStyle: TextStyle,
    name: String?,
    line1: String,
    line2: String
) {
    if (name != null) {
        Text(
            text = name,
            style = textStyle
        )

        Spacer(modifier = Modifier.height(6.dp))
    }

    RunnerDetailsDataRow(
        label = stringResource(id = R.string.lbl_bred_by),
        value = line1,
        nearWeight = 0.2f,
        farWeight = 0.8f
    )

    Spacer(modifier = Modifier.height(6.dp))

    RunnerDetailsDataRow(
        label = stringResource(id = R.string.lbl_handler),
        value = line2,
        nearWeight = 0.2f,
        farWeight = 0.8f
    )
}

/**
 * Shows a formatted summary line and then the dam's sire and dam rows, with no spacer between the
 * two rows.
 */
@Composable
private fun DamDetails(
    horseName: String?,
    horseSire: String?,
    horseDam: String?,
    color: String?,
    sex: String?,
    damsSire: String?,
    damsDam: String?
) {
    Text(
        text = stringResource(
            id = R.string.lbl_horse_details_dam,
            horseName.firstName,
            horseSire.firstName,
            horseDam.firstName,
            color.firstName,
            sex.firstName
        ),
        style = MaterialTheme.typography.body1.copy(
            fontWeight = FontWeight.Bold
        )
    )

    Spacer(modifier = Modifier.height(10.dp))

    // These rows use the default weights, label 1f and farWeight null, so the value takes its
    // natural width and the label fills what is left.
    RunnerDetailsDataRow(
            label = stringResource(id = R.string.lbl_dams_sire),
            value = damsSire
        )

    RunnerDetailsDataRow(
            label = stringResource(id = R.string.lbl_damss_dam),
            value = damsDam
        )
}

/**
 * Lays out a label and a value side by side. With nearWeight 0.2 and farWeight 0.8 in a 300dp row,
 * the label gets 60dp and the value 240dp. With farWeight null, the value is measured first and
 * the weighted label takes the remainder.
 */
@Composable
private fun RunnerDetailsDataRow(
    modifier: Modifier = Modifier,
    label: String,
    value: String?,
    nearWeight: Float = 1f,
    farWeight: Float? = null,
    textStyle: TextStyle = MaterialTheme.typography.body1.copy(
        fontWeight = FontWeight.Bold
    )
) {
    Row(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier.weight(nearWeight),
            text = label,
            style = textStyle
        )

        // Modifier.weight is only available inside a Row scope, so the value modifier is chosen
        // here. The value text gets no style, which leaves it in the default weight while the
        // label is bold.
        val valueModifier = if (farWeight == null) Modifier else Modifier.weight(farWeight)
        Text(
            modifier = valueModifier,
            text = value.firstName
        )
    }
}
