package com.zalrolin.android.features.races.program.race

import app.ui.binding.RunnerFormBinding

import android.view.View

import com.zalrolin.android.components.CheckioBoxViewGroup

/**
 * Returns whichever checkbox group is visible, with inline winning if both are visible; null when
 * neither is.
 */
val RunnerFormBinding.activeCheckboxes: CheckioBoxViewGroup? get() {
    return when {
        wagerCheckboxesInline.visibility == View.VISIBLE -> {
            wagerCheckboxesInline
        }
        wagerCheckboxesBlock.visibility == View.VISIBLE -> {
            wagerCheckboxesBlock
        }
        else -> {
            null
        }
    }
}
