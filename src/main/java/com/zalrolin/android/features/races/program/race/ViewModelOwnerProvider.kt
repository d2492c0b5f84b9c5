/*
 * Returns the same held fragment on every call, which makes it a zero-argument producer of that
 * fragment.
 */
package com.zalrolin.android.features.races.program.race

import androidx.fragment.app.Fragment

/**
 * Hoisted ViewModelStoreOwner reference for Fragment
 */
public class ViewModelOwnerProvider(private val thisViewModels: Fragment) :
  kotlin.jvm.functions.Function0<Fragment> {
  override fun invoke(): Fragment {
    return thisViewModels
  }
}
