package com.zalrolin.android

import android.app.Application

/**
 * Application base with no members of its own; ZalrolinApp builds on it through
 * BaseInjectApplication.
 */
abstract class BaseApplication : Application()
