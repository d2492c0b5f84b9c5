/*
 * Holds ready-made composable content pieces that fill the slots of a CdiInfoView. The RowScope
 * lambdas supply the slot content: an alert icon, a confirmation message and a pair of action
 * buttons. lambda8 assembles them into a full-screen info view. Its slot values are read only when
 * lambda8 runs, so the order in which the properties are declared does not affect it.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.CdiButton
import app.ui.icons.AlertIcon

internal object CdiInfoViewComposables {
  /**
   * lambda1 through lambda4 are empty slot contents that draw nothing when invoked.
   */
  public val lambda1: @Composable RowScope.() -> Unit = {}

  public val lambda2: @Composable () -> Unit = {}

  public val lambda3: @Composable RowScope.() -> Unit = {}

  public val lambda4: @Composable RowScope.() -> Unit = {}

  public val lambda5: @Composable RowScope.() -> Unit = {
    AlertIcon(tint = MaterialTheme.colors.secondary, isOpen = true)
  }

  public val lambda6: @Composable RowScope.() -> Unit = {
    Text("You account was successfully created.")
  }

  /**
   * Both buttons span the full width minus 16dp on each side. The center alignment on the first
   * button has no visible effect, because its fillMaxWidth already takes all the space.
   */
  public val lambda7: @Composable RowScope.() -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Bottom,
      horizontalAlignment = Alignment.Start
    ) {
      CdiButton(
        "Fund My Account",
        Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(horizontal = 16.dp)
      )
      // Adds an 8dp vertical gap so the two buttons do not touch.
      Spacer(Modifier.height(8.dp))
      CdiButton("Deposit Later", Modifier.fillMaxWidth().padding(horizontal = 16.dp))
    }
  }

  /**
   * Passes lambda5 as the leading slot, lambda6 after the heading text and lambda7 as the trailing
   * slot.
   */
  public val lambda8: @Composable () -> Unit = {
    CdiInfoView(
      Modifier.fillMaxSize(),
      leading = lambda5,
      text = "WELCOME TO EXAMPLEBET",
      afterText = lambda6,
      trailing = lambda7
    )
  }
}
