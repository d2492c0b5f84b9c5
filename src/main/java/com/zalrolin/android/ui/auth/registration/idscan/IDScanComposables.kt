/*
 * Provides composable lambdas for ID scan registration screens, so callers can pass ready-made
 * content into composable slots. Most entries only call another screen composable, and the two
 * modal entries draw nothing. headerRowContent puts a text label beside two icon buttons, and it
 * takes their drawing from cameraIconContent and closeIconContent.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object IDScanComposables {
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The BoxScope receiver lets this lambda fill slots that expect Box content.
     */
    val modalHeaderBarContent: @Composable BoxScope.() -> Unit = {}

    // The only content here is SubmitScreen.
    val idScanSectionContent: @Composable () -> Unit = {
        SubmitScreen()
    }

    // ErrorScreen is called without caller-supplied values.
    val previewContent: @Composable () -> Unit = {
        ErrorScreen()
    }

    val screenPreviewContent: @Composable () -> Unit = {
        IDScanContent()
    }

    /**
     * With MutableTransitionState(true), both current and target states start true, so the image
     * view shows at once and no enter transition runs first.
     */
    val iconButtonPreviewContent: @Composable () -> Unit = {
        ViewImageScreen(MutableTransitionState(true))
    }

    val headerRowContent: @Composable () -> Unit = {
        // The outer row fills its width and spreads the header text and the icon buttons apart;
        // the inner row takes only the width its children need.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(2132018589),
                modifier = Modifier.padding(vertical = 16.dp),
                style = TextStyle(color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Center)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Remembered no-op click handlers, one per icon button
                val onBackClick = remember { {} }
                // The button's size matches the 24dp icon it wraps, so the touch area is no larger
                // than the icon.
                IconButton(onClick = onBackClick, modifier = Modifier.size(24.dp), content = cameraIconContent)
                Spacer(modifier = Modifier.width(10.dp))
                val onCloseClick = remember { {} }
                // The lambdas cameraIconContent and closeIconContent are read when this lambda
                // runs, after the object has finished initializing, so their declaration lower in
                // the object is not a problem.
                IconButton(onClick = onCloseClick, modifier = Modifier.size(30.dp), content = closeIconContent)
                // This trailing spacer keeps a 10dp gap between the close button and the row's
                // end.
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }

    val cameraIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.CameraAlt,
            contentDescription = stringResource(2132017546),
            modifier = Modifier.size(24.dp)
        )
    }

    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231078),
            contentDescription = stringResource(2132017546),
            modifier = Modifier.size(30.dp)
        )
    }
}
