package com.zalrolin.android.ui.common.search

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.zalrolin.android.R
import icons.AppTheme
import icons.Icons
import androidx.compose.ui.res.stringResource
import themecolors.onSurfaceVariant
import themevectoricons.clear
import vectoricons.arrowBack
import vectoricons.arrowForwardIos

object CdiSearchBarSingletons {
    @JvmField
    var `searchIconLambda`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.arrowBack,
            tint = onSurfaceVariant(MaterialTheme.colors),
            contentDescription = stringResource(R.string.back_menu_title)
        )
    }
    @JvmField
    var `clearIconLambda`: @Composable () -> Unit = {
        Icon(
            imageVector = AppTheme.AppThemeColors.clear,
            tint = onSurfaceVariant(MaterialTheme.colors),
            contentDescription = stringResource(R.string.clear_title)
        )
    }
    @JvmField
    var `backIconLambda`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.arrowForwardIos,
            tint = onSurfaceVariant(MaterialTheme.colors),
            contentDescription = stringResource(R.string.view_details_title)
        )
    }
    @JvmField
    var `textFieldLambda`: @Composable () -> Unit = {
        SearchBarContent()
    }

    /**
     * Returns whichever lambda is assigned at call time, so a replacement is seen by later
     * callers.
     */
    fun getSearchIconLambda(): @Composable () -> Unit = searchIconLambda

    fun getClearIconLambda(): @Composable () -> Unit = clearIconLambda

    fun getBackIconLambda(): @Composable () -> Unit = backIconLambda
}
