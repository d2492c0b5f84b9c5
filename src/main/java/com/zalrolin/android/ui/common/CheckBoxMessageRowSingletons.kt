package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

public object CheckBoxMessageRowSingletons {
  /**
   * Draws nothing; the default content of CheckBoxMessageRow.
   */
  @JvmField
  public var lambda1: @Composable () -> Unit = {}

  @JvmField
  public var lambda2: @Composable () -> Unit = {
    HyperlinkedText(message = stringResource(2132018490), linkText = stringResource(2132018491))
  }

  @JvmField
  public var lambda3: @Composable () -> Unit = {
    CheckBoxMessageRow(selected = true, content = getLambda2())
  }

  @JvmField
  public var lambda4: @Composable () -> Unit = {
    HyperlinkedText(message = stringResource(2132018490), linkText = stringResource(2132018491))
  }

  @JvmField
  public var lambda5: @Composable () -> Unit = {
    CheckBoxMessageRow(selected = false, content = getLambda4())
  }

  /**
   * lambda3 and lambda5 have no getter; lambda3 and lambda5 reach lambda2 and lambda4 through
   * these getters.
   */
  public fun getLambda1(): @Composable () -> Unit = lambda1

  public fun getLambda2(): @Composable () -> Unit = lambda2

  public fun getLambda4(): @Composable () -> Unit = lambda4
}
