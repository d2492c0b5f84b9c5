/*
 * Both headers reuse the shared list header and differ only in text: a fixed resource for today,
 * otherwise the date string the caller has already formatted.
 */
package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/**
 * The sticky headers of a list grouped by day: today's rows under "Today", earlier ones under
 * their date.
 */
@Composable
fun todayTransactionHeader() = ListHeader(headerText = stringResource(R.string.today))

@Composable
fun pastTransactionHeader(date: String) = ListHeader(headerText = date)
