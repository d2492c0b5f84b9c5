/*
 * Lets a form field check its input by handing the InputState to the view model's
 * validateBetAmount and returning that InputValidation as is.
 */
package com.zalrolin.android.ui.melvotec

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

class BetAmountValidator(
    private val viewModel: MelvoTecCreationViewModel
) : (InputState) -> InputValidation {

    override fun invoke(input: InputState): InputValidation {
        return viewModel.validateBetAmount(input)
    }
}
