package com.zalrolin.android

/**
 * The base ZalrolinApp extends. ZalrolinApp's @Inject fields are filled through
 * DaggerZalrolinComponent.injectZalrolinApp, called from the class Hilt generates between this one
 * and the app; this class adds no members of its own.
 */
abstract class BaseInjectApplication : BaseApplication()
