package com.zalrolin.android.data.store

import android.content.Context
import app.analytics.EventManager

/**
 * The picks hub's settings store; no setting is read or written through it yet.
 */
class PicksHubStore(context: Context, eventManager: EventManager)
