package com.zalrolin.android.ui.common.search;

/**
 * Injects into the concrete CdiSearchFragment; CdiSearchFragmentBase casts its generated component
 * to this type.
 */
public interface CdiSearchFragmentComponent {
  /** Injects bindings to {@link CdiSearchFragment}. */
  void injectCdiSearchFragment(CdiSearchFragment injected);
}
