/*
 * Provides static forwarders that read a Material container transform's path motion, read or fill
 * autofill data for a TextInputLayout, and report completion for six RxJava stage subscribers and
 * observers. Each call goes straight to the matching method on its argument and keeps no state of
 * its own, so the calls can be made in any order.
 */
package kotlin.io.path

import android.transition.PathMotion
import android.view.ViewStructure
import android.view.autofill.AutofillId

import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.platform.MaterialContainerTransform

import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver
import io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver
import io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver

/**
 * The overloads named m are chosen by argument type. The two autofill-structure forwarders need
 * different names, m and m$1, because their parameter lists are identical and overloading alone
 * could not tell them apart.
 */
object `PathTreeWalk$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(materialContainerTransform: MaterialContainerTransform): PathMotion? {
        return materialContainerTransform.getPathMotion()
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.getAutofillId()
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout, viewStructure: ViewStructure, i: Int) {
        // The layout writes its autofill data into viewStructure, which the caller supplies and
        // keeps. i is passed through unchanged as the flags argument.
        textInputLayout.onProvideAutofillStructure(viewStructure, i)
    }

    /**
     * This and the five isDone forwarders after it only read completion state, with no side effect
     * on the subscriber or observer.
     */
    @JvmStatic
    fun m(flowableFirstStageSubscriber: FlowableFirstStageSubscriber<*>): Boolean {
        return flowableFirstStageSubscriber.isDone()
    }

    @JvmStatic
    fun m(flowableLastStageSubscriber: FlowableLastStageSubscriber<*>): Boolean {
        return flowableLastStageSubscriber.isDone()
    }

    @JvmStatic
    fun m(flowableSingleStageSubscriber: FlowableSingleStageSubscriber<*>): Boolean {
        return flowableSingleStageSubscriber.isDone()
    }

    @JvmStatic
    fun m(observableFirstStageObserver: ObservableFirstStageObserver<*>): Boolean {
        return observableFirstStageObserver.isDone()
    }

    @JvmStatic
    fun m(observableLastStageObserver: ObservableLastStageObserver<*>): Boolean {
        return observableLastStageObserver.isDone()
    }

    @JvmStatic
    fun m(observableSingleStageObserver: ObservableSingleStageObserver<*>): Boolean {
        return observableSingleStageObserver.isDone()
    }

    @JvmStatic
    fun `m$1`(textInputLayout: TextInputLayout, viewStructure: ViewStructure, i: Int) {
        // Fills viewStructure through the virtual-structure call rather than the plain one used by
        // the m overload above, with i again passed through as flags.
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i)
    }
}
