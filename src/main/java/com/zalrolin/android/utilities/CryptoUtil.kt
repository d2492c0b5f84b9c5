package com.zalrolin.android.utilities

/**
 * Handed to UserSettings when it is built; none of its settings is encrypted through it yet.
 */
class CryptoUtil
