/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value to it; equality and
 * hashing use the wrapped function, so two wrappers around one function count as the same
 * observer.
 */
package com.zalrolin.android.features.races.program

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ProgramFragmentObserverWrapper<T>(
  private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: T) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      functionDelegate == other.functionDelegate
    } else false
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }
}
