package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds shared composable lambda instances so each is created once. The integer keys must match
 * those passed to traceEventStart in the matching lambda objects.
 */
internal object ModalHeaderBarComposables {

	@JvmField
	var lambda1: (e_2, Composer, Int) -> Unit = composableLambdaInstance(
		1305168055,
		false,
		ModalHeaderBarLambda1
	) as (e_2, Composer, Int) -> Unit

	@JvmField
	var lambda2: (e_2, Composer, Int) -> Unit = composableLambdaInstance(
		-1023514514,
		false,
		ModalHeaderBarLambda2
	) as (e_2, Composer, Int) -> Unit

	/**
	 * Only lambda1 and lambda2 have getters. lambda3 is reached through the field alone.
	 */
	@JvmField
	var lambda3: (Composer, Int) -> Unit = composableLambdaInstance(
		253388434,
		false,
		ModalHeaderBarLambda3
	) as (Composer, Int) -> Unit

	fun getLambda1(): (e_2, Composer, Int) -> Unit = lambda1

	fun getLambda2(): (e_2, Composer, Int) -> Unit = lambda2
}
