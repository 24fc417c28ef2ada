/*
 * Observes changed values and passes each, with the Function1 held since construction, to
 * Fragment_three.onMyDataChanged.
 */
package com.selralia.xk.fragment.my;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class MyDataObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        Fragment_three.onMyDataChanged(value, this.function);
    }

    public MyDataObserver(Function1 function) {
        this.function = function;
    }
}
