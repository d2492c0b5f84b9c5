/*
 * Turns dam or sire offspring statistics responses into one table row per category. Both factories
 * parse the same way: count strings go through normalizeNumber and then toIntOrNull, falling back
 * to 0, avg2ret is parsed as currency into roi with BigDecimal.ZERO as the fallback, and text
 * fields fall back to an empty string. A missing stats list gives an empty list, not null.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.BDSDamOffspringStats
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.OffspringStats
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.normalizeNumber
import java.math.BigDecimal

/**
 * wins, places, shows and earnings are nullable, but both factories below always fill them, using
 * 0 or an empty string when data is missing.
 */
data class StatRowData(
  val category: String,
  val starts: Int,
  val winPercent: String,
  val roi: BigDecimal,
  val wins: Int?,
  val places: Int?,
  val shows: Int?,
  val earnings: String?
) {

  companion object {

    /**
     * A null element in bdsDamOffspringStats still gives a row, with an empty category and win
     * percent, zero counts and zero roi. If the normalized text is not a whole number or is
     * outside Int range, for example 3000000000, toIntOrNull returns null and the count becomes 0.
     */
    fun fromDamStats(response: DamStatsResponse): List<StatRowData> {
      return response.bdsDamOffspringStats?.map { bdsDamOffspringStats: BDSDamOffspringStats? ->
        StatRowData(
          category = bdsDamOffspringStats?.categoryName ?: String.empty(),
          starts = bdsDamOffspringStats?.starts?.normalizeNumber()?.toIntOrNull() ?: 0,
          winPercent = bdsDamOffspringStats?.winPercentage ?: String.empty(),
          roi = bdsDamOffspringStats?.avg2ret.parseCurrency() ?: BigDecimal.ZERO,
          wins = bdsDamOffspringStats?.wins?.normalizeNumber()?.toIntOrNull() ?: 0,
          places = bdsDamOffspringStats?.places?.normalizeNumber()?.toIntOrNull() ?: 0,
          shows = bdsDamOffspringStats?.shows?.normalizeNumber()?.toIntOrNull() ?: 0,
          earnings = bdsDamOffspringStats?.earningsLongFormat ?: String.empty()
        )
      }.orEmpty()
    }

    /**
     * Works like fromDamStats over offspringStats, except that the win percent is read from
     * winPercent instead of winPercentage.
     */
    fun fromSireStats(response: SireStatsResponse): List<StatRowData> {
      return response.offspringStats?.map { offspringStats: OffspringStats? ->
        StatRowData(
          category = offspringStats?.categoryName ?: String.empty(),
          starts = offspringStats?.starts?.normalizeNumber()?.toIntOrNull() ?: 0,
          winPercent = offspringStats?.winPercent ?: String.empty(),
          roi = offspringStats?.avg2ret.parseCurrency() ?: BigDecimal.ZERO,
          wins = offspringStats?.wins?.normalizeNumber()?.toIntOrNull() ?: 0,
          places = offspringStats?.places?.normalizeNumber()?.toIntOrNull() ?: 0,
          shows = offspringStats?.shows?.normalizeNumber()?.toIntOrNull() ?: 0,
          earnings = offspringStats?.earningsLongFormat ?: String.empty()
        )
      }.orEmpty()
    }
  }
}
