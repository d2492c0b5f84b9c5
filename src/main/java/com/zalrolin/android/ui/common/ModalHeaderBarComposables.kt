/*
 * Holds three shared composable lambdas, each in a mutable @JvmField initialised from a top-level
 * ModalHeaderBarLambda value. The two getters return the field's current value, so any
 * reassignment reaches later callers.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Holds shared composable lambdas so each is created once.
 */
internal object ModalHeaderBarComposables {

	@JvmField
	var lambda1: @Composable BoxScope.() -> Unit = ModalHeaderBarLambda1

	@JvmField
	var lambda2: @Composable BoxScope.() -> Unit = ModalHeaderBarLambda2

	@JvmField
	var lambda3: @Composable () -> Unit = ModalHeaderBarLambda3

	fun getLambda1(): @Composable BoxScope.() -> Unit = lambda1

	fun getLambda2(): @Composable BoxScope.() -> Unit = lambda2
}
