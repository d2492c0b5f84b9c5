/*
 * Renders one labelled row that shows the base bet amount in a drop-down box on a translucent
 * tertiary-coloured background. Tapping the box calls onClick, which does nothing by default.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.DropDownBox
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.hasCents
import ui.theme.affiliate.surfaceTertiary
import java.math.BigDecimal

@Composable
fun BaseBetDataRow(
  baseBetAmount: BigDecimal,
  onClick: () -> Unit = {}
) {
  // ShareDataRowContainer supplies the label text. The background is applied before the horizontal
  // padding, so the tint also covers the padded area. The amount shows cents only when hasCents
  // reports a fractional part.
  ShareDataRowContainer(
    modifier = Modifier
      .background(MaterialTheme.colors.surfaceTertiary.copy(alpha = 0.33f))
      .padding(horizontal = 20.dp),
    label = stringResource(R.string.bet_share_base_bet_amount_label),
    content = {
      val accessibilityLabel = stringResource(R.string.base_bet_amount_accessibility)
      DropDownBox(
        modifier = Modifier.semantics {
          // The accessibility string is read outside this block because stringResource is
          // composable and the semantics lambda is not.
          contentDescription = accessibilityLabel
        },
        onClick = onClick,
        text = baseBetAmount.formatCurrency(showCents = baseBetAmount.hasCents())
      )
    }
  )
}
