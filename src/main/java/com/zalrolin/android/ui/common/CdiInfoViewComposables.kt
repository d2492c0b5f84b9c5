package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.I_2
import androidx.compose.material.TextKt
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.k1_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.g_2
import androidx.compose.ui.node.ComposeUiNode
import app.ui.components.ButtonsKt
import com.zalrolin.android.ui.common.DpValues
import app.ui.icons.AlertIconKt

/**
 * Holds the composable lambdas used by the info view; each is built once and reused, so every
 * recomposition passes the same instance.
 */
internal object CdiInfoViewComposables {
  public val lambda1: Function3<i_2, h_2, Int, Unit> = b_2.c(51799449, false) { _: i_2, composer: h_2, changed: Int ->
    if ((changed and 17) == 16 && composer.r()) {
      composer.z()
    } else {
      // The trace start and end calls run only when tracing is on, and every start must be paired
      // with the end call below.
      if (j_2.J()) j_2.S(51799449, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-1.<anonymous> (CdiInfoView.kt:34)")
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda2: Function2<h_2, Int, Unit> = b_2.c(-1805469426, false) { composer: h_2, changed: Int ->
    if ((changed and 3) == 2 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(-1805469426, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-2.<anonymous> (CdiInfoView.kt:35)")
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda3: Function3<i_2, h_2, Int, Unit> = b_2.c(785482450, false) { _: i_2, composer: h_2, changed: Int ->
    if ((changed and 17) == 16 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(785482450, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-3.<anonymous> (CdiInfoView.kt:37)")
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda4: Function3<i_2, h_2, Int, Unit> = b_2.c(-270823479, false) { _: i_2, composer: h_2, changed: Int ->
    if ((changed and 17) == 16 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(-270823479, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-4.<anonymous> (CdiInfoView.kt:38)")
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda5: Function3<i_2, h_2, Int, Unit> = b_2.c(-1944318886, false) { _: i_2, composer: h_2, changed: Int ->
    if ((changed and 17) == 16 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(-1944318886, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-5.<anonymous> (CdiInfoView.kt:79)")
      // The alert icon takes its tint from the current theme, so it follows any theme change
      // without a parameter.
      AlertIconKt.AlertIcon(null, I_2.a.a(composer, I_2.b).l(), true, composer, 384, 1)
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda6: Function3<i_2, h_2, Int, Unit> = b_2.c(-1365525283, false) { _: i_2, composer: h_2, changed: Int ->
    if ((changed and 17) == 16 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(-1365525283, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-6.<anonymous> (CdiInfoView.kt:83)")
      // The message text is fixed; callers cannot change it through this lambda.
      TextKt.b("You account was successfully created.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda7: Function3<i_2, h_2, Int, Unit> = b_2.c(-1172594082, false) { _: i_2, composer: h_2, changed: Int ->
    if ((changed and 17) == 16 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(-1172594082, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-7.<anonymous> (CdiInfoView.kt:86)")
      val modifier = g_2.a
      val fillWidthModifier = SizeKt.h(modifier, 0.0f, 1, null)
      val verticalArrangement = Arrangement.a.a()
      val companion = c_2.a
      val measurePolicy = androidx.compose.foundation.layout.h_2.a(verticalArrangement, companion.k(), composer, 6)
      // The composite key hash is read before the node is started so it can be written to a new or
      // reused node below.
      val compositeKeyHash: Int = f_2.a(composer, 0)
      val localMap = composer.D()
      val materializedModifier = ComposedModifierKt.e(composer, fillWidthModifier)
      val nodeFactory = ComposeUiNode.Q.a()
      // Emits the column layout node inline
      if (composer.t() !is e_2) f_2.c()
      composer.q()
      // Creates the node while inserting; on recomposition the existing node is reused instead.
      if (composer.l()) {
        composer.w(nodeFactory)
      } else {
        composer.F()
      }
      val updater = k1_2.a(composer)
      k1_2.b(updater, measurePolicy, ComposeUiNode.Q.c())
      k1_2.b(updater, localMap, ComposeUiNode.Q.e())
      val setCompositeKeyHash = ComposeUiNode.Q.b()
      // The key hash is written only for a new node or when it has changed, which avoids redundant
      // updates.
      if (updater.l() || updater.f() != compositeKeyHash) {
        updater.I(compositeKeyHash)
        updater.y(compositeKeyHash, setCompositeKeyHash)
      }
      k1_2.b(updater, materializedModifier, ComposeUiNode.Q.d())
      // Only the first button is centered horizontally; both fill the width with 16 dp horizontal
      // padding.
      val buttonModifier = SizeKt.h(androidx.compose.foundation.layout.j_2.a.b(modifier, companion.g()), 0.0f, 1, null)
      ButtonsKt.ActionButton("Fund My Account", PaddingKt.k(buttonModifier, DpValues.of(16f), 0.0f, 2, null), null, false, false, null, null, null, 0L, composer, 6, 508)
      // An 8 dp spacer separates the two buttons.
      androidx.compose.foundation.layout.I_2.a(SizeKt.i(modifier, DpValues.of(8f)), composer, 6)
      ButtonsKt.ActionButton("Deposit Later", PaddingKt.k(SizeKt.h(modifier, 0.0f, 1, null), DpValues.of(16f), 0.0f, 2, null), null, false, false, null, null, null, 0L, composer, 54, 508)
      // Closes the node opened above; the open and close calls must stay balanced.
      composer.O()
      if (j_2.J()) j_2.R()
    }
  }

  public val lambda8: Function2<h_2, Int, Unit> = b_2.c(-675854504, false) { composer: h_2, changed: Int ->
    if ((changed and 3) == 2 && composer.r()) {
      composer.z()
    } else {
      if (j_2.J()) j_2.S(-675854504, changed, -1, "com.zalrolin.android.ui.common.ComposableSingletons${'$'}CdiInfoViewKt.lambda-8.<anonymous> (CdiInfoView.kt:76)")
      val fillSizeModifier = SizeKt.f(g_2.a, 0.0f, 1, null)
      // Builds the full-size preview of the info view from the icon, message and button lambdas
      // above.
      CdiInfoView(fillSizeModifier, 0L, CdiInfoViewComposables.lambda5, null, "WELCOME TO EXAMPLEBET", CdiInfoViewComposables.lambda6, CdiInfoViewComposables.lambda7, 0f, 0f, composer, 1794438, 394)
      if (j_2.J()) j_2.R()
    }
  }
}
