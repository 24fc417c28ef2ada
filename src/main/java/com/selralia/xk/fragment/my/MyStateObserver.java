/*
 * Observes changed values and passes each one, with the Function1 stored at construction, to
 * Fragment_three.onMyStateChanged.
 */
package com.selralia.xk.fragment.my;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class MyStateObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        Fragment_three.onMyStateChanged(value, this.function);
    }

    public MyStateObserver(Function1 function) {
        this.function = function;
    }
}
