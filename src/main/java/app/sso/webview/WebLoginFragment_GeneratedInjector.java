/*
 * Declares the single method that fills in WebLoginFragment's injected members.
 */
package app.sso.webview;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface WebLoginFragment_GeneratedInjector {
  void injectWebLoginFragment(WebLoginFragment webLoginFragment);
}
