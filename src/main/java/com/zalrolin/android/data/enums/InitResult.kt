/*
 * Three outcomes a caller can branch on with an exhaustive when.
 */
package com.zalrolin.android.data.enums

enum class InitResult { SUCCESS, ERROR, LAUNCH_LOGIN }
