/*
 * Observes changed values and passes each one, with the Function1 stored at construction, to
 * Fragment_four.onMoreChanged.
 */
package com.selralia.xk.fragment.more;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class MoreFunctionObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        Fragment_four.onMoreChanged(value, this.function);
    }

    public MoreFunctionObserver(Function1 function) {
        this.function = function;
    }
}
