/*
 * Wraps a Kotlin function as an Observer and passes each onChanged value straight to that
 * function.
 */
package com.zalrolin.android.features.races.program.race

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/*
  Adapts a Kotlin function to an Observer
 */
internal class ObserverFunctionWrapper<T>(
  private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
  override fun onChanged(value: T) {
    function.invoke(value)
  }

  /**
   * Two wrappers compare equal when their functions are equal, so a new wrapper around the same
   * function matches an existing one. hashCode uses the same delegate to keep the contract.
   */
  override fun equals(other: Any?): Boolean {
    return (other is Observer<*> && other is FunctionAdapter
        && functionDelegate == other.functionDelegate)
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

  override fun getFunctionDelegate(): Function<*> = function

}
