/*
 * Renders an expert's profile as a top-aligned column: a circular image loaded from a URI with a
 * local placeholder, then the expert's name as a heading, then the bio text. Each of the three
 * elements gets a test tag taken from a string resource, so UI tests can find it by tag. Every
 * parameter defaults to an empty string, so the composable can be called with no arguments.
 */
package com.zalrolin.android.ui.picks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAsyncImage
import com.zalrolin.android.utilities.empty

@Composable
fun ExpertPicksBioContent(imageUri: String = String.empty(),
                          expertName: String = String.empty(),
                          bio: String = String.empty()){
    // The tags are read here, at the top of the composable, because stringResource is itself
    // composable and cannot be called inside the non-composable semantics lambdas below.
    val titleTag = stringResource(2132017605)
    val aboutTag = stringResource(2132017602)
    val imageTag = stringResource(2132017603)
    // Only the image is centred; the two text blocks fill the width and align left.
    Column(modifier = Modifier.fillMaxSize().padding(top = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, content = {
        CdiAsyncImage(url = imageUri,
            placeholder = painterResource(R.drawable.default_expert_image),
            modifier = Modifier.size(dimensionResource(R.dimen.expert_image_size))
                .semantics {
                    testTag = imageTag
                }
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape)

        )
        androidx.compose.material.Text(modifier = Modifier.fillMaxWidth().padding(top = 12.dp).padding(horizontal = 20.dp).semantics {
            testTag = titleTag
        }, text = expertName, style = MaterialTheme.typography.h2, textAlign = TextAlign.Left)

        androidx.compose.material.Text(text = bio,modifier = Modifier.fillMaxWidth().padding(top = 12.dp).padding(horizontal = 20.dp).semantics { testTag = aboutTag }, textAlign = TextAlign.Left)
    })
}
