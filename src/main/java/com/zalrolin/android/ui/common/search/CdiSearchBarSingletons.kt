/*
 * Holds four swappable composable slots for a search bar. Three of them draw a Material icon
 * tinted with the theme's onSurfaceVariant color and a localized content description. The fourth
 * renders CdiSearchBar. The slots are public mutable JVM fields, so any caller, Java included, can
 * replace one. The getters read the field on every call, so they return whatever lambda is
 * current, not the one set at startup.
 */
package com.zalrolin.android.ui.common.search

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import com.zalrolin.android.R
import icons.ArrowBack
import icons.ArrowForwardIos
import androidx.compose.ui.res.stringResource
import ui.theme.affiliate.onSurfaceVariant

object CdiSearchBarSingletons {
    @JvmField
    var `searchIconLambda`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            tint = MaterialTheme.colors.onSurfaceVariant,
            contentDescription = stringResource(R.string.back_menu_title)
        )
    }
    @JvmField
    var `clearIconLambda`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            tint = MaterialTheme.colors.onSurfaceVariant,
            contentDescription = stringResource(R.string.clear_title)
        )
    }
    @JvmField
    var `backIconLambda`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
            tint = MaterialTheme.colors.onSurfaceVariant,
            contentDescription = stringResource(R.string.view_details_title)
        )
    }
    @JvmField
    var `textFieldLambda`: @Composable () -> Unit = {
        CdiSearchBar()
    }

    fun getSearchIconLambda(): @Composable () -> Unit = searchIconLambda

    fun getClearIconLambda(): @Composable () -> Unit = clearIconLambda

    fun getBackIconLambda(): @Composable () -> Unit = backIconLambda
}
