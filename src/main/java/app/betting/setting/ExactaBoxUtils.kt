/*
 * Picks the bet amount for a setting. A setting that is an exacta box uses its own amount; any
 * other setting uses the repository default. The default also replaces a null amount. The modifier
 * is compared case-insensitively with the box modifier's display name.
 */
package app.betting.setting

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.repositories.BetAmountRepository
import java.math.BigDecimal
import java.util.Locale

fun BetTypeSetting.getBetAmountForExactaBox() =
    (if (isExactaBox()) betAmount else BetAmountRepository.getInstance().defaultBetAmount)
        ?: BetAmountRepository.getInstance().defaultBetAmount

/**
 * This method is used to check if a bet is EXACTA BOX
 */
private fun BetTypeSetting.isExactaBox() =
    betType == BetTypes.EXACTA &&
            betModifierCode.uppercase() == BetModifier.BoxModifier().displayName.uppercase()
