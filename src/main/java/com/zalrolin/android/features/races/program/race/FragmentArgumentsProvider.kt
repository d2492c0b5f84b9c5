/*
 * Supplies a fragment's arguments bundle on demand and fails fast with IllegalStateException when
 * the fragment has no arguments, instead of returning null.
 */
package com.zalrolin.android.features.races.program.race

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Hoisted navigation params for Fragment
 */
public class FragmentArgumentsProvider(private val thisNavArgs: Fragment) :
  kotlin.jvm.functions.Function0<Bundle> {
  override fun invoke(): Bundle {
    val args = thisNavArgs.arguments
    if (args == null) throw IllegalStateException("Fragment " + thisNavArgs + " has null arguments") else return args
  }
}
