/*
 * Observes changed values and passes each one, with the Function1 stored at construction, to
 * Fragment_one.onHomeChanged.
 */
package com.selralia.xk.fragment.home;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class HomeFunctionObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        Fragment_one.onHomeChanged(value, this.function);
    }

    public HomeFunctionObserver(Function1 function) {
        this.function = function;
    }
}
