package com.zalrolin.android

/**
 * The base ZalrolinApp extends. Its fields marked @Inject are filled from DaggerZalrolinComponent
 * (injectZalrolinApp), the generated component the Hilt build places between this class and the
 * app; this class adds no members of its own.
 */
abstract class BaseInjectApplication : BaseApplication()
