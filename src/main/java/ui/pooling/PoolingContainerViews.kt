/*
 * Attaches pooling-container listeners to views through view tags and dispatches onRelease to
 * them. Each view lazily gets its own holder under a tag key. addListener, removeListener and both
 * notify functions reach that holder through one private property. A separate Boolean tag marks a
 * view as a pooling container.
 */
@file:JvmName("PoolingContainerViews")

package ui.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.R

private val holderTagKey = R.id.pooling_container_listener_holder_tag
private val poolingTagKey = R.id.is_pooling_container_tag

fun View.addListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder.addListener(listener)
}

/**
 * Notifies the listeners of this view and of every view below it.
 */
fun View.notifyRecycled() {
    allViews.forEach { childView ->
        childView.poolingContainerListenerHolder.notifyRecycled()
    }
}

/**
 * Reaches only direct children, not the group itself or deeper descendants.
 */
fun ViewGroup.notifyChildrenRecycled() {
    children.forEach { childView ->
        childView.poolingContainerListenerHolder.notifyRecycled()
    }
}

/**
 * Any access creates and stores a holder if none exists, so notify and remove calls also leave a
 * holder tag on the view.
 */
private val View.poolingContainerListenerHolder: PoolingContainerListenerHolder
    get() = getTag(holderTagKey) as PoolingContainerListenerHolder?
        ?: PoolingContainerListenerHolder().also { holder ->
            setTag(holderTagKey, holder)
        }

var View.isPoolingContainer: Boolean
    get() = getTag(poolingTagKey) as? Boolean ?: false
    set(value) {
        setTag(poolingTagKey, value)
    }

/**
 * Checks ancestors only, so a view marked as a pooling container itself still returns false unless
 * a parent is marked too.
 */
val View.isWithinPoolingContainer: Boolean
    get() = ancestors.any {
        it is View && it.isPoolingContainer
    }

fun View.removeListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder.removeListener(listener)
}
