/*
 * Maps combo responses to models, parsing each Amount with MoneyUtils.parseCurrency and copying
 * With unchanged.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.ProbablesComboResponse
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

data class ProbablesCombo(
    val Amount: BigDecimal?,
    val With: Int
) {
    companion object {
        /**
         * Keeps the list's order and size, with one model per response.
         */
        fun fromResponses(list: List<ProbablesComboResponse>): List<ProbablesCombo> = list.map { fromResponse(it) }

        fun fromResponse(response: ProbablesComboResponse) = ProbablesCombo(MoneyUtils.parseCurrency(response.Amount), response.With)
    }
}
