/*
 * Acts as a callback that posts an incoming Boolean to the LiveData only when it differs from the
 * value in the shared reference, which it updates first, so repeated values are dropped.
 */
package com.zalrolin.android.data.repositories

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

class ChangedValueSetter(
    private val ref: Ref.ObjectRef<Boolean?>,
    private val liveData: MediatorLiveData<Boolean?>
) : Function1<Boolean?, Unit> {
    override fun invoke(incomingValue: Boolean?) {
        if (incomingValue != ref.element) {
            ref.element = incomingValue
            liveData.postValue(incomingValue)
        }
    }
}
