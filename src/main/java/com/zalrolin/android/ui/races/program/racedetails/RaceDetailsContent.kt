/*
 * Shows a race's details text, or an info placeholder when that text is empty. The placeholder
 * passes the icon and title lambdas from RaceDetailsContentComposables into CdiInfoView.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.ui.common.CdiInfoView

@Composable
fun RaceDetailsContent(raceDetails: RaceDetails) {
    // Only an exactly empty string counts as missing, so a details string made of spaces still
    // takes this branch and renders blank.
    if (raceDetails.details.isNotEmpty()) {
        Text(
            text = raceDetails.details,
            modifier = Modifier.padding(12.dp),
        )
        Spacer(modifier = Modifier.height(48.dp))
    } else {
        NoDetails()
    }
}

@Composable
private fun NoDetails() {
    // The image and content slots take composable lambdas, while title takes a string resolved
    // here.
    CdiInfoView(
        image = RaceDetailsContentComposables.contentIcon,
        title = stringResource(R.string.stats_trackSydaLix_errorStatus),
        content = RaceDetailsContentComposables.contentTitle,
        modifier = Modifier.padding(24.dp),
    )
}
