/*
 * Shows two full-width tappable rows stacked in a column, one for the camera and one for the
 * gallery, each with an icon and a label. Tapping a row calls the matching lambda, and both
 * lambdas default to doing nothing. Each row also carries an accessibility description taken from
 * string resources, so a screen reader announces the whole row as one target.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R as BaseR

@Composable
internal fun ImagePickerContent(
    onCameraClick: () -> Unit = {},
    onGalleryClick: () -> Unit = {}
) {
    // The strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics block below.
    val cameraDescription = stringResource(id = BaseR.string.camera)
    val galleryDescription = stringResource(id = BaseR.string.gallery)
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = cameraDescription
                }
                .clickable(onClick = onCameraClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(10.dp))
            Icon(
                modifier = Modifier.size(40.dp),
                imageVector = Icons.Filled.CameraAlt,
                contentDescription = stringResource(id = BaseR.string.photo)
            )
            Spacer(Modifier.width(10.dp))
            Text(text = "Camera")
        }
        Spacer(Modifier.width(10.dp))
        // Only this last row takes the navigation-bar inset as padding. That padding comes before
        // clickable, so the inset area is not part of the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    contentDescription = galleryDescription
                }
                .navigationBarsPadding()
                .clickable(onClick = onGalleryClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(10.dp))
            Icon(
                modifier = Modifier.size(48.dp),
                painter = painterResource(id = BaseR.drawable.ic_fa_images),
                contentDescription = stringResource(id = BaseR.string.photo)
            )
            Spacer(Modifier.width(10.dp))
            Text(text = "Gallery")
        }
    }
}
