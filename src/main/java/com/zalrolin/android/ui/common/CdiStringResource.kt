/*
 * Turns a LocalizedString into display text during composition. It chooses a plural or plain
 * resource lookup by isPluralRes, formats with params when any are given, and then applies
 * letterCase. Params that are themselves LocalizedString values are resolved first through the
 * same path by mapArguments.
 */
package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import com.zalrolin.android.data.models.LetterCase
import com.zalrolin.android.data.models.LocalizedString
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

@Composable
fun cdiStringResource(resource: LocalizedString): String {
    val args = resource.params.toList()
    val value = if (args.isEmpty()) {
        if (resource.isPluralRes) {
            pluralStringResource(resource.resourceId, resource.count)
        } else {
            stringResource(resource.resourceId)
        }
    } else {
        if (resource.isPluralRes) {
            // count only selects the plural form; the format placeholders are filled from params
            // alone.
            pluralStringResource(resource.resourceId, resource.count, *mapArguments(args))
        } else {
            stringResource(resource.resourceId, *mapArguments(args = args))
        }
    }
    // Any letterCase other than UPPERCASE or LOWERCASE returns the text unchanged; Kotlin's
    // uppercase() and lowercase() use locale-invariant rules.
    return when(resource.letterCase) {
        LetterCase.UPPERCASE -> {
            value.uppercase()
        }
        LetterCase.LOWERCASE -> {
            value.lowercase()
        }
        else -> {
            value
        }
    }
}

/**
 * Each nested LocalizedString is fully resolved, including its own params and letter case, before
 * it is passed in as a format argument; other values are passed through unchanged.
 */
@Composable
private fun mapArguments(args: List<Any>): Array<Any> =
    args.map {
        if (it is LocalizedString) {
            cdiStringResource(resource = it)
        } else {
            it
        }
    }.toTypedArray()
