/*
 * Converts a string-keyed map into a Bundle, one entry per map pair.
 */
package com.zalrolin.android.utilities

import androidx.core.os.bundleOf

fun HashMap<String, Any>.toBundle() = bundleOf(*toList().toTypedArray())
