/*
 * Connects a Boolean source to this mediator through a ChangedValueSetter, which gets a fresh
 * Ref.ObjectRef and the mediator itself.
 */
package com.zalrolin.android.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalrolin.android.data.repositories.ChangedValueSetter
import kotlin.jvm.internal.Ref

/**
 * Passes on the source's values, leaving out each one equal to the last passed on.
 */
@Suppress("UNCHECKED_CAST")
fun MediatorLiveData<Boolean>.changedValueSetter(source: LiveData<Boolean>): MediatorLiveData<Boolean> {
    // Generics are erased at runtime, so the cast to Boolean? cannot fail.
    val setter = ChangedValueSetter(Ref.ObjectRef(), this as MediatorLiveData<Boolean?>)
    addSource(source) { setter(it) }
    return this
}
