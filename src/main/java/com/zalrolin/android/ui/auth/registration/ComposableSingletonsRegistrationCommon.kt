/*
 * Holds fixed composable lambdas for registration screens: an app-name header, and sample
 * renderings of the content title and footer.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

object ComposableSingletonsRegistrationCommon {
  /**
   * Full width with 12dp padding on all sides, in the theme's h6 style.
   */
  val headerText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.app_name),
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        style = MaterialTheme.typography.h6
    )
  }

  val contentTitleSample: @Composable () -> Unit = {
    RegistrationContentTitle(title = "TITLE", subtitle = "Description")
  }

  /**
   * remember keeps one empty click lambda across recompositions, so tapping this footer does
   * nothing.
   */
  val footerSample: @Composable () -> Unit = {
    RegistrationFooter(onClick = remember {
        { ->  }
    })
  }
}
