/*
 * Wraps the shared list header with the theme's section-header background, so every section title
 * looks the same.
 */
package com.zalrolin.android.ui.common

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import theme.sectionHeaderBackground

/** A list's section title: a list header on the section header background. */
@Composable
fun SectionHeader(title: String) {
    ListHeader(headerText = title, backgroundColor = MaterialTheme.colors.sectionHeaderBackground)
}
