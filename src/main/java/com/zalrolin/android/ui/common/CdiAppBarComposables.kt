package com.zalrolin.android.ui.common

import functions.ComposableFunction3
import androidx.compose.foundation.layout.F_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by CdiAppBar.
object CdiAppBarComposables {
  /**
   * Each key passed to composableLambdaInstance must match the key that the lambda's own
   * traceEventStart call uses, so trace events line up with the slot they came from.
   */
  public val `scopeSlot-1`: ComposableFunction3<F_2, Composer, Int, Unit> = composableLambdaInstance(-1438608640, false,
      ScopeSlotLambda1) as ComposableFunction3<F_2, Composer, Int, Unit>

  public val `scopeSlot-2`: ComposableFunction3<F_2, Composer, Int, Unit> = composableLambdaInstance(-256339018, false,
      ScopeSlotLambda2) as ComposableFunction3<F_2, Composer, Int, Unit>

  public val `scopeSlot-3`: ComposableFunction3<F_2, Composer, Int, Unit> = composableLambdaInstance(-1481005181, false,
      ScopeSlotLambda3) as ComposableFunction3<F_2, Composer, Int, Unit>

  public val `scopeSlot-4`: ComposableFunction3<F_2, Composer, Int, Unit> = composableLambdaInstance(2045241008, false,
      ScopeSlotLambda4) as ComposableFunction3<F_2, Composer, Int, Unit>

  public val `scopeSlot-5`: ComposableFunction3<F_2, Composer, Int, Unit> = composableLambdaInstance(-740236992, false,
      ScopeSlotLambda5) as ComposableFunction3<F_2, Composer, Int, Unit>

  /**
   * The title slots take no scope, so they are plain Function2 values rather than
   * ComposableFunction3.
   */
  public val `title-6`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1182571126, false, TitleLambda6) as
      Function2<Composer, Int, Unit>

  public val `title-7`: Function2<Composer, Int, Unit> = composableLambdaInstance(-2136779524, false, TitleLambda7) as
      Function2<Composer, Int, Unit>

  public val `title-8`: Function2<Composer, Int, Unit> = composableLambdaInstance(490623398, false, TitleLambda8) as
      Function2<Composer, Int, Unit>

  public val `icon-9`: Function2<Composer, Int, Unit> = composableLambdaInstance(-896175103, false, IconLambda9) as
      Function2<Composer, Int, Unit>

  public val `icon-10`: Function2<Composer, Int, Unit> = composableLambdaInstance(1614928746, false, IconLambda10) as
      Function2<Composer, Int, Unit>

  /**
   * IconButtonsLambda11 reads `icon-9` and `icon-10` from this object, so those two must stay
   * defined here alongside it.
   */
  public val `iconButtons-11`: ComposableFunction3<F_2, Composer, Int, Unit> = composableLambdaInstance(439798301, false,
      IconButtonsLambda11) as ComposableFunction3<F_2, Composer, Int, Unit>

  public val `title-12`: Function2<Composer, Int, Unit> = composableLambdaInstance(139805659, false, TitleLambda12) as
      Function2<Composer, Int, Unit>
}
