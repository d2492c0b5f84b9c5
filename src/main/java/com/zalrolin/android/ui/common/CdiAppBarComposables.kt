/*
 * Holds one shared instance of each app bar slot lambda: the five row-scoped slots are empty,
 * title-6 through title-8 render CdiAppBar with progressively more arguments, and iconButtons-11
 * wraps icon-9 and icon-10 in two icon buttons.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambda instances used by CdiAppBar.
object CdiAppBarComposables {
  public val `scopeSlot-1`: @Composable RowScope.() -> Unit = ScopeSlotLambda1

  public val `scopeSlot-2`: @Composable RowScope.() -> Unit = ScopeSlotLambda2

  public val `scopeSlot-3`: @Composable RowScope.() -> Unit = ScopeSlotLambda3

  public val `scopeSlot-4`: @Composable RowScope.() -> Unit = ScopeSlotLambda4

  public val `scopeSlot-5`: @Composable RowScope.() -> Unit = ScopeSlotLambda5

  /** The title slots take no scope. */
  public val `title-6`: @Composable () -> Unit = TitleLambda6

  public val `title-7`: @Composable () -> Unit = TitleLambda7

  public val `title-8`: @Composable () -> Unit = TitleLambda8

  public val `icon-9`: @Composable () -> Unit = IconLambda9

  public val `icon-10`: @Composable () -> Unit = IconLambda10

  public val `iconButtons-11`: @Composable RowScope.() -> Unit = IconButtonsLambda11

  /**
   * Renders the full bar, with iconButtons-11 passed as its actions.
   */
  public val `title-12`: @Composable () -> Unit = TitleLambda12
}
