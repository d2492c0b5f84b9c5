/*
 * Holds composable lambdas that build a sample DetailActionsColumn: lambda4 passes lambda2's icon
 * as the action row and lambda3's full-width button as the secondary row. Because the getters
 * return the fields' current values, reassigning lambda2 or lambda3 changes what lambda4 draws the
 * next time it composes.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalrolin.android.ui.evtavio.ProgramActionIcon
import app.ui.components.CdiButton
import app.ui.components.solidCdiButtonColors
import ui.theme.affiliate.action

public object DetailActionsColumnSingletons {
  /**
   * Empty content: nothing is emitted.
   */
  @JvmField
  public var lambda1: @Composable () -> Unit = {}

  @JvmField
  public var lambda2: @Composable () -> Unit = {
    ProgramActionIcon(true)
  }

  /**
   * The label is a literal string, and the button colors come from the theme's action color, so
   * they follow MaterialTheme.
   */
  @JvmField
  public var lambda3: @Composable () -> Unit = {
    CdiButton(
      "BET NOW",
      Modifier.fillMaxWidth(),
      colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.action)
    )
  }

  /**
   * Combines the icon of lambda2 and the button of lambda3 into one DetailActionsColumn.
   */
  @JvmField
  public var lambda4: @Composable () -> Unit = {
    DetailActionsColumn(actionRowContent = getLambda2(), secondaryRowContent = getLambda3())
  }

  public fun getLambda1(): @Composable () -> Unit = lambda1

  /**
   * lambda4 calls this getter each time it composes, not once when the object starts.
   */
  public fun getLambda2(): @Composable () -> Unit = lambda2

  public fun getLambda3(): @Composable () -> Unit = lambda3
}
