package com.zalrolin.android.ui.melvotec;

/**
 * Injects dependencies into {@link MelvoTecCreationFragment}.
 */
public interface MelvoTecCreationComponent {
  /**
   * Called once per fragment from the base class's inject().
   */
  void inject(MelvoTecCreationFragment melvoTecCreationFragment);
}
