/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.zalrolin.android.ui.rewards

val `RewardsBottomSheetContentType`: (Any?) -> Nothing? = { null }
